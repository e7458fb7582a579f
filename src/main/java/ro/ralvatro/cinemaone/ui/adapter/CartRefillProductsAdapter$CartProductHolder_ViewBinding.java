/*
 * Binds one cart product row. The constructor finds four TextViews by id inside source and stores
 * them on the holder, and unbind clears them.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class CartRefillProductsAdapter$CartProductHolder_ViewBinding implements Unbinder {
  private CartRefillProductsAdapter.CartProductHolder target;

  public CartRefillProductsAdapter$CartProductHolder_ViewBinding(
      CartRefillProductsAdapter.CartProductHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from source or the view is not
    // a TextView. This includes the add and remove buttons.
    target.mProductDetails = Utils.findRequiredViewAsType(source, R.id.tv_cart_product_details, "field 'mProductDetails'", TextView.class);
    target.mProductQuantity = Utils.findRequiredViewAsType(source, R.id.tv_cart_product_quantity, "field 'mProductQuantity'", TextView.class);
    target.mAddCartProduct = Utils.findRequiredViewAsType(source, R.id.btn_add_cart_product, "field 'mAddCartProduct'", TextView.class);
    target.mRemoveCartProduct = Utils.findRequiredViewAsType(source, R.id.btn_remove_cart_product, "field 'mRemoveCartProduct'", TextView.class);
  }

  @Override
  public void unbind() {
    CartRefillProductsAdapter.CartProductHolder target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductDetails = null;
    target.mProductQuantity = null;
    target.mAddCartProduct = null;
    target.mRemoveCartProduct = null;
  }
}
