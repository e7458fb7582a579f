/*
 * Connects a SelectMenuRefillProductActivity's toolbar, toolbar title, option container and
 * product RecyclerView to views found by id. All lookups run in the constructor and throw if an id
 * is missing or has the wrong type. unbind nulls those four fields and may be called only once.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class SelectMenuRefillProductActivity_ViewBinding implements Unbinder {

  @NonNull
  private SelectMenuRefillProductActivity target;

  @UiThread
  public SelectMenuRefillProductActivity_ViewBinding(@NonNull SelectMenuRefillProductActivity target) {
    // Searches from the decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMenuRefillProductActivity_ViewBinding(@NonNull SelectMenuRefillProductActivity target,
      @NonNull View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The container is bound even though setup fills only the RecyclerView; setupOld writes its
    // rows into this view.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.select_menu_product_layout, "field 'mLinearLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'mRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SelectMenuRefillProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so any repeated unbind call is caught by the guard above.
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mLinearLayout = null;
    target.mRecyclerView = null;
  }
}
