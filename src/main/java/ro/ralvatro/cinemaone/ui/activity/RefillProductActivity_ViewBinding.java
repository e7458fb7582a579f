/*
 * Binds RefillProductActivity's four view fields by resource id and clears them again. The
 * one-argument constructor searches the window's decor view, and findRequiredViewAsType throws,
 * naming the field, when a view is missing or has the wrong type.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class RefillProductActivity_ViewBinding implements Unbinder {
  private RefillProductActivity target;

  public RefillProductActivity_ViewBinding(RefillProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefillProductActivity_ViewBinding(RefillProductActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue_to_cart, "field 'mBtnContinue'", Button.class);
  }

  @Override
  public void unbind() {
    RefillProductActivity target = this.target;
    // Nulling the target before the fields means a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mBtnContinue = null;
  }
}
