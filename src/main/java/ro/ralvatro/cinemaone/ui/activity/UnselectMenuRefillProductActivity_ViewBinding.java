package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

/**
 * Binds the toolbar and the container that setup() fills with one row per chosen unit.
 */
public class UnselectMenuRefillProductActivity_ViewBinding implements Unbinder {

  @NonNull
  private UnselectMenuRefillProductActivity target;

  @UiThread
  public UnselectMenuRefillProductActivity_ViewBinding(@NonNull UnselectMenuRefillProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnselectMenuRefillProductActivity_ViewBinding(@NonNull UnselectMenuRefillProductActivity target,
      @NonNull View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.unselect_menu_product_layout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UnselectMenuRefillProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mLinearLayout = null;
  }
}
