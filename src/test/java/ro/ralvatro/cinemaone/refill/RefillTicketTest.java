/*
 * Robolectric tests of RefillActivity, which lists the seats of the account's paid orders and
 * checks scanned tickets. addOrder and addRefills write orders and past refills into the stub
 * server's store, and RefillProductTest uses addOrder too. Setup stores three orders and waits
 * until the cart's transactions limit (2), its products limit (3) and the seat list have all
 * loaded. The tests then tap a seat or feed codes through the scanner result.
 */
package ro.ralvatro.cinemaone.refill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ro.ralvatro.cinemaone.AppTestCase;
import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.activity.RefillActivity;
import ro.ralvatro.cinemaone.ui.activity.RefillProductActivity;
import ro.ralvatro.cinemaone.utils.RefillShoppingCart;
import stub.server.StubServer;

public class RefillTicketTest extends AppTestCase {

    /** A paid order of the seeded account for showing 5001 (Sala 1), as the buying jobs store it. */
    static void addOrder(String email, boolean paid, String seats, String seatIds, String codes) {
        JsonObject order = new JsonObject();
        order.addProperty("email", email);
        order.addProperty("id_cinema", 1);
        order.addProperty("id_event", 5001);
        order.addProperty("paid", paid);
        order.addProperty("seats_label", seats);
        order.addProperty("seats_ids", seatIds);
        // Seats, seat ids and ticket codes are parallel comma lists: in setup the second seat, R3
        // L6, goes with TK-502, which the seat test checks.
        order.addProperty("ticket_codes", codes);
        // The lock is the same one the other tests hold when they write to the store.
        synchronized (StubServer.store()) {
            StubServer.store().array("orders").add(order);
        }
    }

    /**
     * Each stored entry records one refill already made with the given ticket code.
     */
    static void addRefills(String ticketCode, int count) {
        synchronized (StubServer.store()) {
            for (int i = 0; i < count; i++) {
                JsonObject refill = new JsonObject();
                refill.addProperty("ticket_code", ticketCode);
                StubServer.store().array("refills").add(refill);
            }
        }
    }

    private RefillActivity activity;

    @Before
    public void openRefill() {
        logIn();
        // Only this order is listed: the next one is unpaid and the one after belongs to another
        // email.
        addOrder(EMAIL, true, "R3 L5,R3 L6", "1029,1030", "TK-501,TK-502");
        addOrder(EMAIL, false, "R4 L1", "1037", "TK-601");
        addOrder("ion.ionescu@example.com", true, "R5 L1", "1049", "TK-701");
        activity = Robolectric.buildActivity(RefillActivity.class).setup().get();
        waitFor(() -> RefillShoppingCart.INSTANCE.getTransactionsLimit() == 2
                && RefillShoppingCart.INSTANCE.getProductsLimit() == 3
                && ((LinearLayout) activity.findViewById(R.id.ll_seats)).getChildCount() > 0);
    }

    @Test
    public void seatOfAPaidOrderOpensItsProducts() {
        LinearLayout seats = activity.findViewById(R.id.ll_seats);
        assertEquals(1, seats.getChildCount());
        LinearLayout order = (LinearLayout) seats.getChildAt(0);
        // The order row holds one button per seat, so two here.
        assertEquals(2, order.getChildCount());
        assertEquals("R3 L5", ((Button) order.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.refill_order_found),
                ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());

        // Tapping the second seat selects both its seat label and its own ticket code in the cart.
        order.getChildAt(1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        assertEquals(RefillProductActivity.class.getName(),
                shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("R3 L6", RefillShoppingCart.INSTANCE.getSeatCode());
        assertEquals("TK-502", RefillShoppingCart.INSTANCE.getTicketCode());
    }

    @Test
    public void scannedTicketIsCheckedForExistenceAndTheOrdersRefillLimit() {
        // TK-601 belongs to the unpaid order, so it is reported as not found and nothing is
        // started.
        scan("TK-601");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.ticket_not_found_refill), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());

        // Two refills with TK-501 reach the transactions limit of 2, and TK-502, from the same
        // order, is then refused.
        addRefills("TK-501", 2);
        scan("TK-502");
        // The waiting condition is the toast count, since the earlier toast is already the latest
        // one.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.refill_transaction_limit_message, 2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());

        // The ticket of another account's paid order is accepted, and its seat becomes the cart's
        // seat.
        scan("TK-701");
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(RefillProductActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("R5 L1", RefillShoppingCart.INSTANCE.getSeatCode());
    }

    /** Opens the scanner from its button and hands back the code as the scanner answers. */
    private void scan(String code) {
        activity.findViewById(R.id.btn_scan_ticket).performClick();
        // Taking the started intent also removes it, so each call to scan() starts from an empty
        // queue.
        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The extras use the keys the barcode capture activity returns its result under.
        Intent result = new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, result);
    }
}
