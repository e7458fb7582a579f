/*
 * Connects RefillShoppingCartActivity's view fields to the views of a layout and clears them
 * again. Each field is looked up by id in the source view and cast to the field's type; unbind
 * sets all of them back to null and can run only once.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class RefillShoppingCartActivity_ViewBinding implements Unbinder {
  private RefillShoppingCartActivity target;

  @UiThread
  public RefillShoppingCartActivity_ViewBinding(RefillShoppingCartActivity target) {
    // Uses the activity window's decor view as the root, so every id is looked up in the whole
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefillShoppingCartActivity_ViewBinding(RefillShoppingCartActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is missing or
    // the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
    target.mBtnEmptyCart = Utils.findRequiredViewAsType(source, R.id.btn_empty_cart, "field 'mBtnEmptyCart'", Button.class);
    target.mMenusTitle = Utils.findRequiredViewAsType(source, R.id.tv_menus, "field 'mMenusTitle'", TextView.class);
    target.mCartMenus = Utils.findRequiredViewAsType(source, R.id.s_cart_menus, "field 'mCartMenus'", ScrollView.class);
    target.mCartTotal = Utils.findRequiredViewAsType(source, R.id.tv_cart_total, "field 'mCartTotal'", TextView.class);
    target.mMenusRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cart_menus, "field 'mMenusRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefillShoppingCartActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing; target is nulled before the
    // fields so this holds even if a field reset fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mBtnBuy = null;
    target.mBtnEmptyCart = null;
    target.mMenusTitle = null;
    target.mCartMenus = null;
    target.mCartTotal = null;
    target.mMenusRecyclerView = null;
  }
}
