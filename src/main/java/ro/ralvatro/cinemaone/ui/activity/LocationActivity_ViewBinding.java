/*
 * Connects a LocationActivity to its toolbar, title, four location text views and two buttons.
 * Clicks on the buttons go through debouncing listeners to the activity's onShowClick and
 * onBtnSaveClick. The button views are also kept in this object's own fields, so unbind can remove
 * the listeners as well as null the activity's fields. unbind works once, and a second call
 * throws.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * Holds the show button so unbind can remove its listener. The activity's mBtnShow field is
   * nulled separately.
   */
  private View viewBtnShow;

  /**
   * The save button has no field on the activity, so this reference is the only one unbind has to
   * reach it.
   */
  private View viewBtnSave;

  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tv_current_location, "field 'mTvCurrentLocation'", TextView.class);
    target.mEtCurrentLocationDetails = Utils.findRequiredViewAsType(source, R.id.et_current_location_details, "field 'mEtCurrentLocationDetails'", TextView.class);
    target.mTvLastLocationSaved = Utils.findRequiredViewAsType(source, R.id.tv_last_location_saved, "field 'mTvLastLocationSaved'", TextView.class);
    target.mTvLastLocationDetails = Utils.findRequiredViewAsType(source, R.id.tv_last_location_saved_details, "field 'mTvLastLocationDetails'", TextView.class);
    // One lookup serves both the mBtnShow field and the click handler. The view is found untyped
    // first, cast to Button for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_show, "field 'mBtnShow' and method 'onShowClick'");
    target.mBtnShow = Utils.castView(view, R.id.btn_show, "field 'mBtnShow'", Button.class);
    viewBtnShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowClick();
      }
    });
    // The save button is looked up only to attach its listener. The description string names just
    // the method, because no field is bound to it.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onBtnSaveClick'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mTvCurrentLocation = null;
    target.mEtCurrentLocationDetails = null;
    target.mTvLastLocationSaved = null;
    target.mTvLastLocationDetails = null;
    target.mBtnShow = null;

    // Removing the listeners drops the anonymous classes' reference to the final target, which
    // would otherwise keep the activity reachable through its buttons.
    viewBtnShow.setOnClickListener(null);
    viewBtnShow = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
