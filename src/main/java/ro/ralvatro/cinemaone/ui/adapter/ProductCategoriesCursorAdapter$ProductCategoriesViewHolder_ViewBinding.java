/*
 * Fills the three view fields of a ProductCategoriesViewHolder by looking up their ids in the
 * source view, failing when a view is missing or, for the typed lookups, of another type. unbind
 * nulls those fields and drops the holder reference.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class ProductCategoriesCursorAdapter$ProductCategoriesViewHolder_ViewBinding implements Unbinder {
  private ProductCategoriesCursorAdapter.ProductCategoriesViewHolder target;

  public ProductCategoriesCursorAdapter$ProductCategoriesViewHolder_ViewBinding(
      ProductCategoriesCursorAdapter.ProductCategoriesViewHolder target, View source) {
    this.target = target;

    target.mItem = Utils.findRequiredView(source, R.id.product_category_item, "field 'mItem'");
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_category_image, "field 'mImage'", ImageView.class);
    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mCategoryName'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductCategoriesCursorAdapter.ProductCategoriesViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem = null;
    target.mImage = null;
    target.mCategoryName = null;
  }
}
