/*
 * Robolectric tests of the refill product screens, run against the stub server with the logged-in
 * test account. Setup stores a paid one-seat order, opens the refill screen, taps the seat and
 * builds RefillProductActivity from the intent that tap started. The tests then pick and remove
 * menu options, check the products limit, and check how image rows are rebound.
 * RefillShoppingCart.INSTANCE carries the selection between the activities, so a rebuilt
 * RefillProductActivity shows what an earlier screen added.
 */
package ro.ralvatro.cinemaone.refill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import ro.ralvatro.cinemaone.AppTestCase;
import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.ui.activity.RefillActivity;
import ro.ralvatro.cinemaone.ui.activity.RefillProductActivity;
import ro.ralvatro.cinemaone.ui.activity.RefillShoppingCartActivity;
import ro.ralvatro.cinemaone.ui.activity.SelectMenuRefillProductActivity;
import ro.ralvatro.cinemaone.ui.activity.UnselectMenuRefillProductActivity;
import ro.ralvatro.cinemaone.utils.RefillShoppingCart;
import stub.server.StubServer;

/** A tall screen, so every row of the lists is laid out. */
@Config(qualifiers = "h3000dp")
public class RefillProductTest extends AppTestCase {

    /**
     * Adapter position of the "Refill duo" row, a menu product and the last of the three product
     * rows.
     */
    private static final int DUO = 2;

    /**
     * Reassigned by tests that rebuild the screen after the cart has changed.
     */
    private RefillProductActivity products;

    @Before
    public void openProducts() {
        logIn();
        // A single seat means the seat list holds one order row, and its first child is the R3 L5
        // seat button.
        RefillTicketTest.addOrder(EMAIL, true, "R3 L5", "1029", "TK-501");
        RefillActivity refill = Robolectric.buildActivity(RefillActivity.class).setup().get();
        // The seat rows and the cart's products limit both arrive by polling, so the seat is
        // tapped only after both are present.
        waitFor(() -> ((LinearLayout) refill.findViewById(R.id.ll_seats)).getChildCount() > 0
                && RefillShoppingCart.INSTANCE.getProductsLimit() == 3);
        ((LinearLayout) ((LinearLayout) refill.findViewById(R.id.ll_seats)).getChildAt(0)).getChildAt(0).performClick();
        // The products screen is started for a result only after the tap has been handled, so the
        // test waits for it.
        waitFor(() -> shadowOf(refill).peekNextStartedActivityForResult() != null);
        // Building from the started intent passes the same extras, which supply the seat shown in
        // the toolbar title.
        products = Robolectric.buildActivity(RefillProductActivity.class,
                shadowOf(refill).getNextStartedActivityForResult().intent).setup().get();
        // Rows are only counted once the adapter exists, and all three products must be laid out
        // before row() can use them.
        waitFor(() -> products.mAdapter != null && products.mRecyclerView.getChildCount() == 3);
    }

    @Test
    public void menuOptionsArePickedPerComponentThenRemovedOneUnitAtATime() {
        assertEquals("Reumplere - loc R3 L5", products.mToolbarTitle.getText().toString());
        assertEquals("Refill duo", text(row(products.mRecyclerView, DUO), R.id.tv_product_name));

        // Popcorn is option row 1 and cola is row 2, and each add counts as one unit, which gives
        // the count of 2 below.
        SelectMenuRefillProductActivity menu = openMenu();
        assertEquals("Refill duo", menu.mToolbarTitle.getText().toString());
        RecyclerView options = menu.mRecyclerView;
        assertEquals(5, options.getAdapter().getItemCount());
        assertEquals("Popcorn mediu", text(row(options, 1), R.id.tv_product_name));
        assertEquals("Cola 500 ml", text(row(options, 2), R.id.tv_product_name));
        row(options, 1).findViewById(R.id.btn_add_product).performClick();
        row(options, 2).findViewById(R.id.btn_add_product).performClick();
        assertEquals("1", text(row(options, 2), R.id.tv_quantity));
        Product duo = (Product) menu.getIntent().getSerializableExtra("product");
        assertEquals(2, RefillShoppingCart.INSTANCE.getMenuCount(duo));

        // No intent is passed here; the quantity of 2 can only come from the shared cart
        // singleton.
        products = Robolectric.buildActivity(RefillProductActivity.class).setup().get();
        waitFor(() -> products.mRecyclerView.getChildCount() == 3);
        assertEquals("2", text(row(products.mRecyclerView, DUO), R.id.tv_quantity));
        // Removing a menu product opens a screen with one row per picked option instead of
        // decrementing directly.
        row(products.mRecyclerView, DUO).findViewById(R.id.btn_remove_product).performClick();
        Intent intent = shadowOf(products).getNextStartedActivity();
        assertEquals(UnselectMenuRefillProductActivity.class.getName(), intent.getComponent().getClassName());
        UnselectMenuRefillProductActivity unselect = Robolectric.buildActivity(UnselectMenuRefillProductActivity.class, intent).setup().get();
        assertEquals(2, unselect.mLinearLayout.getChildCount());
        LinearLayout first = (LinearLayout) unselect.mLinearLayout.getChildAt(0);
        assertEquals("Popcorn mediu", ((TextView) first.getChildAt(0)).getText().toString());
        // The second child of the popcorn row removes that one unit and closes the screen, leaving
        // one unit in the menu.
        first.getChildAt(1).performClick();
        assertTrue(unselect.isFinishing());
        assertEquals(1, RefillShoppingCart.INSTANCE.getMenuCount(duo));
        // The only option left is the one with key 21, the component that was not removed.
        assertEquals("21", RefillShoppingCart.INSTANCE.getMenuFromShoppingCart(duo).getOptions().get(0).get(0).getKey());

        // A cart that is not empty lets Continue open the shopping cart for a result.
        products.mBtnContinue.performClick();
        assertEquals(RefillShoppingCartActivity.class.getName(),
                shadowOf(products).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aMenuTakesAtMostTheCinemasProductsLimitAndRemovingAllEmptiesTheCart() {
        SelectMenuRefillProductActivity menu = openMenu();
        Product duo = (Product) menu.getIntent().getSerializableExtra("product");
        // The row view is kept because the same holder receives every click below.
        View cola = row(menu.mRecyclerView, 2);
        // Four adds against a limit of 3: the fourth is refused, the count stays 3 and the limit
        // toast is shown.
        for (int i = 0; i < 4; i++) {
            cola.findViewById(R.id.btn_add_product).performClick();
        }
        assertEquals(3, RefillShoppingCart.INSTANCE.getMenuCount(duo));
        assertEquals("3", text(cola, R.id.tv_quantity));
        assertEquals(menu.getString(R.string.refill_products_limit, 3), ShadowToast.getTextOfLatestToast());

        // Three removes undo the three accepted adds, so the menu map empties and the total falls
        // to 0.0.
        for (int i = 0; i < 3; i++) {
            cola.findViewById(R.id.btn_remove_product).performClick();
        }
        assertTrue(RefillShoppingCart.INSTANCE.getMenuMap().isEmpty());
        assertEquals(0.0, RefillShoppingCart.INSTANCE.getGrandTotal(), 0.001);
        // With an empty cart, Continue shows the select-products toast instead of starting the
        // cart screen.
        products.mBtnContinue.performClick();
        assertEquals(products.getString(R.string.refill_select_products), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsReboundToAProductOrAnOptionWithoutAnImageShowNone() {
        String image = POSTER;
        // Writes to the stub store are made under its lock, as every other store write in these
        // tests is.
        synchronized (StubServer.store()) {
            // Only product 51 and the options of product 53 get images, so the product at position
            // 1 and option 0 have none.
            StubServer.store().find("refill_products", "id", 51).addProperty("online_image", image);
            StubServer.store().find("refill_products", "id", 53).addProperty("component_images",
                    "i-#" + image + ",i-" + image + "#" + image + "#" + image);
        }
        products = Robolectric.buildActivity(RefillProductActivity.class).setup().get();
        waitFor(() -> products.mRecyclerView.getChildCount() == 3);
        // The product at position 0 has an image and the one at position 1 does not.
        rebind(products.mAdapter, products.mRecyclerView, 0, 1);
        SelectMenuRefillProductActivity menu = openMenu();
        // In the menu the order is reversed: option 1 has an image and option 0 has none.
        rebind(menu.mAdapter, menu.mRecyclerView, 1, 0);
    }

    /** Binds the row that shows an image to the item without one, as a recycling list does. */
    @SuppressWarnings("unchecked")
    private static <VH extends RecyclerView.ViewHolder> void rebind(RecyclerView.Adapter<VH> adapter, RecyclerView list, int withImage, int without) {
        // The holder is only found if its row is laid out, which the tall screen guarantees.
        VH holder = (VH) list.findViewHolderForAdapterPosition(withImage);
        ImageView view = holder.itemView.findViewById(R.id.iv_image);
        // The image must have loaded first, otherwise a null drawable after the rebind would prove
        // nothing.
        waitForImage(view);
        adapter.bindViewHolder(holder, without);
        // If binding an item without an image left the old drawable in place, the recycled row
        // would show the wrong picture and this assertion would fail.
        assertNull(view.getDrawable());
    }

    private SelectMenuRefillProductActivity openMenu() {
        // Adding a menu product opens the option picker rather than adding it straight to the
        // cart.
        row(products.mRecyclerView, DUO).findViewById(R.id.btn_add_product).performClick();
        Intent intent = shadowOf(products).getNextStartedActivity();
        assertEquals(SelectMenuRefillProductActivity.class.getName(), intent.getComponent().getClassName());
        SelectMenuRefillProductActivity menu = Robolectric.buildActivity(SelectMenuRefillProductActivity.class, intent).setup().get();
        // The duo menu offers five options, all of which must be laid out for row() to find them.
        waitFor(() -> menu.mRecyclerView.getChildCount() == 5);
        return menu;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // fail here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
