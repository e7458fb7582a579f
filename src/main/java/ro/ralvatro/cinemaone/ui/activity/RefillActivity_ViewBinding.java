/*
 * Binds RefillActivity's five view fields by resource id and clears them again. The one-argument
 * constructor searches the window's decor view, while the two-argument form searches any given
 * root.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class RefillActivity_ViewBinding implements Unbinder {
  private RefillActivity target;

  public RefillActivity_ViewBinding(RefillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefillActivity_ViewBinding(RefillActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mScanBtn = Utils.findRequiredViewAsType(source, R.id.btn_scan_ticket, "field 'mScanBtn'", Button.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mSeatsLayout = Utils.findRequiredViewAsType(source, R.id.ll_seats, "field 'mSeatsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RefillActivity target = this.target;
    // The target is cleared first, so a second call to unbind throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mScanBtn = null;
    target.mTvMessage = null;
    target.mSeatsLayout = null;
  }
}
