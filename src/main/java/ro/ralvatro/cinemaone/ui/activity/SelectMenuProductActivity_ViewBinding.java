/*
 * Connects a SelectMenuProductActivity's toolbar, toolbar title, continue button and option
 * container to views found by id. All lookups happen at construction and throw on a missing or
 * wrongly typed view. unbind nulls those four fields and may be called only once.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class SelectMenuProductActivity_ViewBinding implements Unbinder {

  @NonNull
  private SelectMenuProductActivity target;

  @UiThread
  public SelectMenuProductActivity_ViewBinding(@NonNull SelectMenuProductActivity target) {
    // Searches from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMenuProductActivity_ViewBinding(@NonNull SelectMenuProductActivity target,
      @NonNull View source) {
    this.target = target;

    // There is no click binding here; the continue button's listener is installed by the activity
    // itself.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btn_salveaza_optiuni, "field 'mBtnContinue'", Button.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.select_menu_product_layout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SelectMenuProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a second unbind trips the guard above.
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mBtnContinue = null;
    target.mLinearLayout = null;
  }
}
