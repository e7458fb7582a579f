/*
 * Binds ProductCategoryActivity's views. Each @BindView field is filled by looking up its ID under
 * a root view, and unbind sets the fields back to null. The description string passed with each
 * lookup names the field and is used in the error that ButterKnife raises when a required view is
 * missing.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class ProductCategoryActivity_ViewBinding implements Unbinder {
  /**
   * The activity is held only so that unbind can clear its fields. Setting it to null marks this
   * binding as used up.
   */
  private ProductCategoryActivity target;

  public ProductCategoryActivity_ViewBinding(ProductCategoryActivity target) {
    // The window's decor view is used as the root, so it must be called after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public ProductCategoryActivity_ViewBinding(ProductCategoryActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_product_categories, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue_to_cart, "field 'mBtnContinue'", Button.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProductCategoryActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what the activity's null check on mSwipeRefreshLayout in
    // onLoadFinished guards against.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mBtnContinue = null;
    target.mSwipeRefreshLayout = null;
  }
}
