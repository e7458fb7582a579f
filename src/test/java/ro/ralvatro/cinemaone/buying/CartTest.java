/*
 * Tests the cart screen on the cart fillCart builds (144 lei): the totals shown, changes made from
 * its rows, emptying it, and how it rebuilds itself after a menu is removed on another screen.
 * Rows are found through each list's adapter, laid out with the base class's row helper and read
 * through their text views. The cart is the shared ShoppingCart singleton, so some assertions read
 * it directly rather than the screen.
 */
package ro.ralvatro.cinemaone.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.activity.HomeActivity;
import ro.ralvatro.cinemaone.ui.activity.ShoppingCartActivity;
import ro.ralvatro.cinemaone.ui.activity.UnselectMenuProductActivity;
import ro.ralvatro.cinemaone.utils.ShoppingCart;

public class CartTest extends BuyingTestCase {

    /** The row of the list whose details start with the name. */
    private static View row(RecyclerView list, String name) {
        // Each position is laid out and matched on its details text. The " - " after the name
        // stops a name from matching a longer one that starts with it. If nothing matches, the
        // test fails.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (text(row, R.id.tv_cart_product_details).startsWith(name + " - ")) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void showsTicketsProductsAndMenusWithTheirTotalsAndEmpties() throws Exception {
        fillCart();
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        assertEquals("Total: 144,00 lei", text(cart, R.id.tv_cart_total));

        // The three ticket rows are compared as a set, so their order on screen does not matter.
        Set<String> tickets = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            View row = row(cart.mTicketsRecyclerView, i);
            tickets.add(text(row, R.id.tv_cart_ticket_details) + " = " + text(row, R.id.tv_cart_tickets_price));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("One4Two - 48,00 (1) = 48,00 lei",
                "Adult - 28,00 (1) = 28,00 lei", "Orange - 14,00 (1) = 14,00 lei")), tickets);
        assertEquals("Meniu Solo - 21,00 lei\n Total: 21,00 lei",
                text(row(cart.mMenusRecyclerView, 0), R.id.tv_cart_product_details));

        // One more Cola at 9 lei: its row shows 2 x 9 = 18 and the cart 144 + 9 = 153.
        View cola = row(cart.mProductsRecyclerView, "Cola 0.5 L");
        click(cola.findViewById(R.id.btn_add_cart_product));
        assertEquals("Cola 0.5 L - 9,00 lei\n Total: 18,00 lei", text(cola, R.id.tv_cart_product_details));
        assertEquals("Total: 153,00 lei", text(cart, R.id.tv_cart_total));
        // Two removals take both Popcorn mic (2 x 12 = 24) out, giving 153 - 24 = 129, and the
        // product's row leaves the list so only Cola remains.
        View popcorn = row(cart.mProductsRecyclerView, "Popcorn mic");
        click(popcorn.findViewById(R.id.btn_remove_cart_product));
        click(popcorn.findViewById(R.id.btn_remove_cart_product));
        assertEquals(1, cart.mProductsRecyclerView.getAdapter().getItemCount());
        assertEquals("Total: 129,00 lei", text(cart, R.id.tv_cart_total));

        // Emptying asks for confirmation on a platform AlertDialog. Confirming clears every part
        // of the cart, starts the home screen and finishes the cart.
        click(cart, R.id.btn_empty_cart);
        assertEquals(cart.getString(R.string.empty_cart_confirmation), message(ShadowDialog.getLatestDialog()));
        pressPlatformDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0.0, ShoppingCart.INSTANCE.getGrandTotal(), 0);
        assertTrue(ShoppingCart.INSTANCE.getTickets().isEmpty() && ShoppingCart.INSTANCE.getMenuMap().isEmpty());
        assertEquals(HomeActivity.class.getName(), nextStarted(cart).getComponent().getClassName());
        assertTrue(cart.isFinishing());
    }

    @Test
    public void removingAProductThatIsNotInTheCartLeavesTheCartAsItIs() throws Exception {
        fillCart();
        // Product 12 was never added, so removing it changes neither the 144 total nor the two
        // products, 11 and 21, in the map.
        ShoppingCart.INSTANCE.decrementProductQuantity(product(12), true);
        assertEquals(144.0, ShoppingCart.INSTANCE.getGrandTotal(), 0.001);
        assertEquals(2, ShoppingCart.INSTANCE.getProductMap().size());
    }

    @Test
    public void comingBackFromAMenuScreenShowsTheNewTotalAndKeepsTheCaller() throws Exception {
        fillCart();
        // The cart is opened from a plain intent, as another screen would start it.
        Intent fromCategories = new Intent(ro.ralvatro.cinemaone.app.AppApplication.getInstance(), ShoppingCartActivity.class);
        ActivityController<ShoppingCartActivity> controller = Robolectric.buildActivity(ShoppingCartActivity.class, fromCategories).setup();
        ShoppingCartActivity cart = controller.get();
        // A menu is not removed in the cart itself: its button opens UnselectMenuProductActivity,
        // and the cart is then paused and stopped as it would be behind that screen.
        click(row(cart.mMenusRecyclerView, 0).findViewById(R.id.btn_remove_cart_product));
        Intent unselect = nextStarted(cart);
        assertEquals(UnselectMenuProductActivity.class.getName(), unselect.getComponent().getClassName());
        controller.pause().stop();

        UnselectMenuProductActivity remove = Robolectric.buildActivity(UnselectMenuProductActivity.class, unselect).setup().get();
        // Clicks the second child of the layout's first child, which in this layout removes the
        // menu.
        click(((android.view.ViewGroup) ((android.view.ViewGroup) remove.findViewById(R.id.unselect_menu_product_layout)).getChildAt(0)).getChildAt(1));

        // On return the cart does not redraw itself. It finishes and starts a new cart that
        // forwards its result, so the answer still reaches whoever opened the first one.
        controller.restart().start().resume();
        assertTrue(cart.isFinishing());
        Intent again = nextStarted(cart);
        assertEquals(ShoppingCartActivity.class.getName(), again.getComponent().getClassName());
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        ShoppingCartActivity fresh = Robolectric.buildActivity(ShoppingCartActivity.class, again).setup().get();
        // The new cart reads the changed singleton: 144 - 21 for the Meniu Solo = 123, and with no
        // menus left the menu list is hidden.
        assertEquals("Total: 123,00 lei", text(fresh, R.id.tv_cart_total));
        assertEquals(View.GONE, fresh.mMenusRecyclerView.getVisibility());
    }
}
