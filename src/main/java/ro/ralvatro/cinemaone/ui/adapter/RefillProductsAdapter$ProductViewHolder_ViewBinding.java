/*
 * Connects a RefillProductsAdapter.ProductViewHolder to the eight views of an inflated product
 * row, and clears those links again on unbind. The constructor looks each view up by id in the
 * source view and assigns it to the holder field of the same name. The holder reference lives here
 * until unbind, which may be called only once.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class RefillProductsAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private RefillProductsAdapter.ProductViewHolder target;

  public RefillProductsAdapter$ProductViewHolder_ViewBinding(RefillProductsAdapter.ProductViewHolder target,
      View source) {
    this.target = target;

    // A view missing from source makes the lookup throw, and the quoted text names the field in
    // that error. The typed lookups also check the view's class.
    target.mItem = Utils.findRequiredView(source, R.id.product_item, "field 'mItem'");
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImage'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mProductName'", TextView.class);
    target.mProductDescription = Utils.findRequiredViewAsType(source, R.id.tv_product_description, "field 'mProductDescription'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'mQuantity'", TextView.class);
    target.mAddProduct = Utils.findRequiredViewAsType(source, R.id.btn_add_product, "field 'mAddProduct'", TextView.class);
    target.mRemoveProduct = Utils.findRequiredViewAsType(source, R.id.btn_remove_product, "field 'mRemoveProduct'", TextView.class);
  }

  @Override
  public void unbind() {
    RefillProductsAdapter.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so calling unbind again throws at the
    // check above.
    this.target = null;

    target.mItem = null;
    target.mImage = null;
    target.mProductName = null;
    target.mProductDescription = null;
    target.mPrice = null;
    target.mQuantity = null;
    target.mAddProduct = null;
    target.mRemoveProduct = null;
  }
}
