/*
 * Drives the product screens end to end under Robolectric: categories, products, menu option
 * choice and removal, all checked against the totals in `ShoppingCart.INSTANCE`. Activities are
 * built by hand from the intents their predecessors started, because Robolectric only records
 * started activities and services and never launches them. For the same reason
 * `GetProductsService` is run explicitly before any list can fill. The main test depends on step
 * order: the single popcorn stays in the cart while the menu is added and then removed, so the
 * grand total moves 12 → 33 → 12.
 */
package ro.ralvatro.cinemaone.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.services.GetProductsService;
import ro.ralvatro.cinemaone.ui.activity.ProductActivity;
import ro.ralvatro.cinemaone.ui.activity.ProductCategoryActivity;
import ro.ralvatro.cinemaone.ui.activity.SelectMenuProductActivity;
import ro.ralvatro.cinemaone.ui.activity.UnselectMenuProductActivity;
import ro.ralvatro.cinemaone.utils.KeyValue;
import ro.ralvatro.cinemaone.utils.ShoppingCart;

public class ProductsTest extends BuyingTestCase {

    /**
     * Taps the category row at `position`, checks that the started intent targets
     * `ProductActivity`, then builds that activity from it. It waits until the adapter holds
     * `products` items, since the list fills asynchronously. The controller is returned rather
     * than the activity so a caller can drive the lifecycle later.
     */
    private static ActivityController<ProductActivity> openCategory(ProductCategoryActivity categories, int position, int products) {
        RecyclerView list = categories.findViewById(R.id.rv_product_categories);
        click(row(list, position));
        Intent intent = nextStarted(categories);
        assertEquals(ProductActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ProductActivity> controller = Robolectric.buildActivity(ProductActivity.class, intent).setup();
        waitFor(() -> controller.get().mAdapter.getItemCount() == products);
        return controller;
    }

    @Test
    public void categoriesListProductsAndMenusThatGoIntoTheCart() throws Exception {
        ProductCategoryActivity categories = Robolectric.buildActivity(ProductCategoryActivity.class).setup().get();
        // Building the categories screen only records a start of `GetProductsService`; the next
        // line runs it so the category list has data.
        assertEquals(GetProductsService.class.getName(), shadowOf(categories).getNextStartedService().getComponent().getClassName());
        runService(GetProductsService.class);
        waitFor(() -> categories.mAdapter.getItemCount() == 4);
        assertEquals("Băuturi", text(row(categories.mRecyclerView, 1), R.id.tv_category_name));

        // Category 0 holds three products. Add, add, remove leaves quantity 1, so the cart total
        // is 1 × 12.00 = 12.0.
        ProductActivity popcorn = openCategory(categories, 0, 3).get();
        View small = row(popcorn.mRecyclerView, 0);
        assertEquals("Popcorn mic", text(small, R.id.tv_product_name));
        assertEquals("12,00 lei", text(small, R.id.tv_price));
        click(small.findViewById(R.id.btn_add_product));
        click(small.findViewById(R.id.btn_add_product));
        click(small.findViewById(R.id.btn_remove_product));
        assertEquals("1", text(small, R.id.tv_quantity));
        assertEquals(12.0, ShoppingCart.INSTANCE.getGrandTotal(), 0.001);

        ActivityController<ProductActivity> menusController = openCategory(categories, 3, 3);
        ProductActivity menus = menusController.get();
        View solo = row(menus.mRecyclerView, 0);
        assertEquals("Meniu Solo", text(solo, R.id.tv_product_name));
        click(solo.findViewById(R.id.btn_add_product));
        // Adding a menu does not change the quantity in place; it first opens the option picker.
        Intent select = nextStarted(menus);
        assertEquals(SelectMenuProductActivity.class.getName(), select.getComponent().getClassName());

        SelectMenuProductActivity options = Robolectric.buildActivity(SelectMenuProductActivity.class, select).setup().get();
        LinearLayout spinners = options.findViewById(R.id.select_menu_product_layout);
        // One spinner row per menu component: popcorn first, then drink. The popcorn spinner
        // starts on a real product, while the first save still fails until a drink entry is
        // picked.
        assertEquals(2, spinners.getChildCount());
        Spinner popcornChoice = (Spinner) ((LinearLayout) spinners.getChildAt(0)).getChildAt(0);
        Spinner drinkChoice = (Spinner) ((LinearLayout) spinners.getChildAt(1)).getChildAt(0);
        assertEquals("Popcorn mediu", popcornChoice.getSelectedItem().toString());
        assertEquals(4, drinkChoice.getCount());
        click(options, R.id.btn_salveaza_optiuni);
        assertEquals(options.getString(R.string.err_select_menu_options), ShadowToast.getTextOfLatestToast());
        drinkChoice.setSelection(2);
        click(options, R.id.btn_salveaza_optiuni);
        assertTrue(options.isFinishing());
        // The map holds only this one menu, so the first key is it. `getOptions().get(0)` is the
        // options list of its first unit, in spinner order.
        Product solo41 = ShoppingCart.INSTANCE.getMenuMap().keySet().iterator().next();
        List<KeyValue> chosen = ShoppingCart.INSTANCE.getMenuFromShoppingCart(solo41).getOptions().get(0);
        assertEquals("12", chosen.get(0).getKey());
        assertEquals("22", chosen.get(1).getKey());
        // The total rises from 12 to 33, so the menu unit accounts for 21.
        assertEquals(33.0, ShoppingCart.INSTANCE.getGrandTotal(), 0.001);

        // A full stop and restart of the menus screen must still show quantity 1, so the list has
        // to reflect the cart after the activity comes back.
        menusController.pause().stop().restart().start().resume();
        assertEquals("1", text(row(menus.mRecyclerView, 0), R.id.tv_quantity));
        // Removing a menu opens a screen with one row per unit in the cart, here exactly one.
        click(row(menus.mRecyclerView, 0).findViewById(R.id.btn_remove_product));
        Intent unselect = nextStarted(menus);
        assertEquals(UnselectMenuProductActivity.class.getName(), unselect.getComponent().getClassName());

        UnselectMenuProductActivity remove = Robolectric.buildActivity(UnselectMenuProductActivity.class, unselect).setup().get();
        LinearLayout units = remove.findViewById(R.id.unselect_menu_product_layout);
        assertEquals(1, units.getChildCount());
        LinearLayout unit = (LinearLayout) units.getChildAt(0);
        // The unit's label joins its chosen options with a newline, in the order they were picked.
        assertEquals("Popcorn mediu\nSuc de portocale 0.5 L", ((android.widget.TextView) unit.getChildAt(0)).getText().toString());
        click(unit.getChildAt(1));
        assertTrue(remove.isFinishing());
        assertTrue(ShoppingCart.INSTANCE.getMenuMap().isEmpty());
        // With the only menu gone, the total falls back to the popcorn's 12.0.
        assertEquals(12.0, ShoppingCart.INSTANCE.getGrandTotal(), 0.001);
    }

    @Test
    public void storedProductsKeepTheirOrderNumber() {
        runService(GetProductsService.class);
        assertEquals("1", product(11).getOrderNo());
    }

    @Test
    public void aRotationGivesNoMenuChoiceTheSelectionOfAnother() {
        runService(GetProductsService.class);
        // Product 42 is passed straight in the intent. This skips the category screens, and
        // `runService` must have stored the products first.
        Intent select = new Intent(RuntimeEnvironment.getApplication(), SelectMenuProductActivity.class)
                .putExtra("product", product(42));
        ActivityController<SelectMenuProductActivity> controller = Robolectric.buildActivity(SelectMenuProductActivity.class, select).setup();
        LinearLayout spinners = controller.get().findViewById(R.id.select_menu_product_layout);
        assertEquals(3, spinners.getChildCount());
        ((Spinner) ((LinearLayout) spinners.getChildAt(1)).getChildAt(0)).setSelection(1);
        ((Spinner) ((LinearLayout) spinners.getChildAt(2)).getChildAt(0)).setSelection(3);

        // `recreate()` replaces the activity instance, so the layout and spinners are looked up
        // again; the old references would point at the destroyed views.
        controller.recreate();
        spinners = controller.get().findViewById(R.id.select_menu_product_layout);
        Spinner firstDrink = (Spinner) ((LinearLayout) spinners.getChildAt(1)).getChildAt(0);
        // After restore, the first drink spinner must not show the entry named here. Per the
        // test's name, that would be a selection carried over from the other spinner.
        assertNotEquals("Apă plată 0.5 L", firstDrink.getSelectedItem().toString());
    }
}
