package ro.ralvatro.cinemaone.ui.activity;

import ro.ralvatro.cinemaone.utils.ProductWrapper;
import ro.ralvatro.cinemaone.utils.RefillShoppingCart;

/**
 * The same screen for a refill menu: its units come from RefillShoppingCart.
 */
public class UnselectMenuRefillProductActivity extends UnselectMenuProductActivity {

    @Override
    protected ProductWrapper getMenu() {
        return RefillShoppingCart.INSTANCE.getMenuFromShoppingCart(selectedProduct);
    }

    @Override
    protected void removeUnit(int index) {
        RefillShoppingCart.INSTANCE.removeOptionFromProduct(selectedProduct, index);
    }
}
