/*
 * Fills the refill cart as the user would before each test. It seeds an order for seat R3 L5 with
 * ticket TK-501 and picks that seat on the refill screen, then adds three menu choices to the
 * shared RefillShoppingCart before opening the cart screen. One test confirms the purchase and
 * checks the success dialog, the return home, the emptied cart and the refill stored on the
 * server. The other seeds refills up to the ticket's limit, expects the order to be refused with
 * the cart kept, then empties the cart.
 */
package ro.ralvatro.cinemaone.refill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import ro.ralvatro.cinemaone.AppTestCase;
import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.ui.activity.HomeActivity;
import ro.ralvatro.cinemaone.ui.activity.RefillActivity;
import ro.ralvatro.cinemaone.ui.activity.RefillShoppingCartActivity;
import ro.ralvatro.cinemaone.utils.KeyValue;
import ro.ralvatro.cinemaone.utils.RefillShoppingCart;
import stub.server.StubServer;

public class RefillCartTest extends AppTestCase {

    /**
     * Each test starts from this cart screen, opened only after fillCart has filled the shared
     * cart.
     */
    private RefillShoppingCartActivity cart;

    /** The seat's ticket chosen on the refill screen, two refill duos and a refill popcorn picked. */
    @Before
    public void fillCart() {
        logIn();
        RefillTicketTest.addOrder(EMAIL, true, "R3 L5", "1029", "TK-501");
        RefillActivity refill = Robolectric.buildActivity(RefillActivity.class).setup().get();
        LinearLayout seats = refill.findViewById(R.id.ll_seats);
        // The seats and the transaction limit of 2 are both awaited, because the limit comes from
        // the server's answer and later assertions depend on it.
        waitFor(() -> seats.getChildCount() > 0 && RefillShoppingCart.INSTANCE.getTransactionsLimit() == 2);
        ((LinearLayout) seats.getChildAt(0)).getChildAt(0).performClick();
        waitFor(() -> shadowOf(refill).getNextStartedActivity() != null);
        // Two picks share product id 53 and one uses 51, while the cart later shows 2 entries, so
        // choices for the same product are grouped together.
        pick(53, "12", "Popcorn mediu");
        pick(53, "21", "Cola 500 ml");
        pick(51, "11", "Popcorn mic");
        cart = Robolectric.buildActivity(RefillShoppingCartActivity.class).setup().get();
    }

    private static void pick(int id, String option, String name) {
        Product product;
        synchronized (StubServer.store()) {
            // The Product is built by Gson from the store's refill_products entry while holding
            // the store's monitor, then added with a single option pair of key and label.
            product = new Gson().fromJson(StubServer.store().find("refill_products", "id", id), Product.class);
        }
        RefillShoppingCart.INSTANCE.addMenuToShoppingWithOptions(product, Arrays.asList(new KeyValue(option, name)));
    }

    @Test
    public void chosenMenusAreSentWithAddRefillThenHome() {
        assertEquals("Sumar reumplere - loc R3 L5", cart.mToolbarTitle.getText().toString());
        assertEquals(2, cart.mMenusAdapter.getItemCount());

        // Buying first asks for confirmation; once that is accepted, the test waits for the
        // appcompat AlertDialog carrying the success message.
        cart.mBtnBuy.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog done = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(cart.getString(R.string.refill_order_success), ((android.widget.TextView) done.findViewById(android.R.id.message)).getText().toString());
        click(done.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(HomeActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cart.isFinishing());
        assertTrue(RefillShoppingCart.INSTANCE.getMenuMap().isEmpty());
        synchronized (StubServer.store()) {
            JsonObject sent = StubServer.store().find("refills", "ticket_code", "TK-501");
            assertEquals(EMAIL, sent.get("email").getAsString());
            assertEquals("R3 L5", sent.get("seat_code").getAsString());
            // The expected total of 32.0 is checked with a tolerance of 0.001, since it is read
            // back as a double.
            assertEquals(32.0, sent.get("total").getAsDouble(), 0.001);
            HashSet<String> options = new HashSet<>();
            // Items are compared as a set of "id:options" strings, so their order in the request
            // does not matter.
            for (Object item : sent.getAsJsonArray("items")) {
                options.add(((JsonObject) item).get("id") + ":" + ((JsonObject) item).get("options").getAsString());
            }
            assertEquals(new HashSet<>(Arrays.asList("53:12", "53:21", "51:11")), options);
        }
    }

    @Test
    public void anOrderOverItsRefillLimitIsRefusedAndTheCartCanBeEmptied() {
        // Two refills seeded for TK-501 already meet the limit of 2, so the order is expected to
        // be refused with no new refill stored and the cart kept.
        RefillTicketTest.addRefills("TK-501", 2);
        cart.mBtnBuy.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(cart.getString(R.string.refill_transaction_limit_message, 2), ShadowToast.getTextOfLatestToast());
        synchronized (StubServer.store()) {
            assertEquals(2, StubServer.store().array("refills").size());
        }
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertFalse(RefillShoppingCart.INSTANCE.getMenuMap().isEmpty());

        // Emptying the cart asks for confirmation, then returns home and clears the shared cart.
        cart.mBtnEmptyCart.performClick();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(HomeActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertTrue(RefillShoppingCart.INSTANCE.getMenuMap().isEmpty());
    }
}
