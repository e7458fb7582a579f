/*
 * Fills the eight view fields of a ProductsCursorAdapter.ProductViewHolder from ids in the source
 * view. Each lookup fails when the view is missing or, for the typed ones, of another type. unbind
 * nulls all eight fields and drops the holder reference, so a second call throws.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class ProductsCursorAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private ProductsCursorAdapter.ProductViewHolder target;

  public ProductsCursorAdapter$ProductViewHolder_ViewBinding(
      ProductsCursorAdapter.ProductViewHolder target, View source) {
    this.target = target;

    target.mItem = Utils.findRequiredView(source, R.id.product_item, "field 'mItem'");
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImage'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mProductName'", TextView.class);
    target.mProductDescription = Utils.findRequiredViewAsType(source, R.id.tv_product_description, "field 'mProductDescription'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'mQuantity'", TextView.class);
    // The add and remove buttons are typed as TextView, matching the holder's fields.
    target.mAddProduct = Utils.findRequiredViewAsType(source, R.id.btn_add_product, "field 'mAddProduct'", TextView.class);
    target.mRemoveProduct = Utils.findRequiredViewAsType(source, R.id.btn_remove_product, "field 'mRemoveProduct'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductsCursorAdapter.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
