/*
 * Connects FeeActivity's annotated fields and its continue handler to the views of a root view.
 * The constructor looks up each required view by id and assigns it to the activity, then wires the
 * continue button to onBtnContinueClick. unbind clears those references and the listener, and can
 * run only once.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class FeeActivity_ViewBinding implements Unbinder {
  private FeeActivity target;

  private View viewBtnContinue;

  public FeeActivity_ViewBinding(FeeActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the content layout can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  public FeeActivity_ViewBinding(final FeeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mFlPoster = Utils.findRequiredView(source, R.id.fl_poster, "field 'mFlPoster'");
    target.mIvPosterBackground = Utils.findRequiredViewAsType(source, R.id.iv_poster_background, "field 'mIvPosterBackground'", ImageView.class);
    target.mIvPosterSmall = Utils.findRequiredViewAsType(source, R.id.iv_poster_small, "field 'mIvPosterSmall'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvEvent = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'mTvEvent'", TextView.class);
    target.mTvSeats = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'mTvSeats'", TextView.class);
    target.mLayoutFees = Utils.findRequiredViewAsType(source, R.id.ll_fees, "field 'mLayoutFees'", LinearLayout.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onBtnContinueClick'");
    viewBtnContinue = view;
    // The debouncing listener drops rapid repeated clicks, so one tap starts the continue flow
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeeActivity target = this.target;
    // A second call throws; clearing target first marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mFlPoster = null;
    target.mIvPosterBackground = null;
    target.mIvPosterSmall = null;
    target.mTvTitle = null;
    target.mTvEvent = null;
    target.mTvSeats = null;
    target.mLayoutFees = null;
    target.mTvTotal = null;

    // Removes the listener so the button no longer refers to the activity after unbinding.
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
  }
}
