/*
 * Connects a cart product holder to its row's four TextViews and releases them. The constructor
 * looks up the details text, the quantity text, and the add and remove controls by id, all typed
 * as TextView. unbind nulls each of these fields.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class CartProductsAdapter$CartProductHolder_ViewBinding implements Unbinder {
  private CartProductsAdapter.CartProductHolder target;

  @UiThread
  public CartProductsAdapter$CartProductHolder_ViewBinding(CartProductsAdapter.CartProductHolder target,
      View source) {
    this.target = target;

    target.mProductDetails = Utils.findRequiredViewAsType(source, R.id.tv_cart_product_details, "field 'mProductDetails'", TextView.class);
    target.mProductQuantity = Utils.findRequiredViewAsType(source, R.id.tv_cart_product_quantity, "field 'mProductQuantity'", TextView.class);
    // The add and remove controls are bound as TextView, and the adapter only sets click listeners
    // on them.
    target.mAddCartProduct = Utils.findRequiredViewAsType(source, R.id.btn_add_cart_product, "field 'mAddCartProduct'", TextView.class);
    target.mRemoveCartProduct = Utils.findRequiredViewAsType(source, R.id.btn_remove_cart_product, "field 'mRemoveCartProduct'", TextView.class);
  }

  @Override
  public void unbind() {
    CartProductsAdapter.CartProductHolder target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the holder's cached name, price, quantity and product
    // fields are left as they are.
    target.mProductDetails = null;
    target.mProductQuantity = null;
    target.mAddCartProduct = null;
    target.mRemoveCartProduct = null;
  }
}
