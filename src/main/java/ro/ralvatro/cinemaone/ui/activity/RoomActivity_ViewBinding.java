/*
 * Connects a RoomActivity's toolbar, poster, details, seat text, progress bar, seat area and three
 * action buttons to views found by id. Taps on the book, buy and buy-from-booking buttons are
 * forwarded to the matching activity methods. All lookups run at construction and throw on a
 * missing or mistyped view. unbind nulls each field, detaches all three listeners and may run only
 * once.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class RoomActivity_ViewBinding implements Unbinder {
  @NonNull
  private RoomActivity target;

  /**
   * These three button views are kept here as well as on the activity, so unbind can still remove
   * their listeners after the activity fields are nulled.
   */
  private View bookButtonView;
  private View buyButtonView;
  private View buyFromBookingButtonView;

  @UiThread
  public RoomActivity_ViewBinding(@NonNull RoomActivity target) {
    // Uses the decor view as the root, so the activity's content must already be set and must
    // contain every bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomActivity_ViewBinding(@NonNull final RoomActivity target, @NonNull View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // Bound as a plain View with no type check, so any view class under this id is accepted.
    target.mFlPoster = Utils.findRequiredView(source, R.id.fl_poster, "field 'mFlPoster'");
    target.mIvPosterBackground = Utils.findRequiredViewAsType(source, R.id.iv_poster_background, "field 'mIvPosterBackground'", ImageView.class);
    target.mTvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'mTvDetails'", TextView.class);
    target.mTvSeats = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'mTvSeats'", TextView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mScrollablePlaces = Utils.findRequiredViewAsType(source, R.id.scrollable_places, "field 'mScrollablePlaces'", RelativeLayout.class);

    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    bookButtonView = Utils.findRequiredView(source, R.id.btn_book, "field 'mBtnBook' and method 'onBtnBookClick'");
    // castView checks the view that was already found instead of searching the tree again, and
    // throws if it is not a Button.
    target.mBtnBook = Utils.castView(bookButtonView, R.id.btn_book, "field 'mBtnBook'", Button.class);
    // The debouncing listener ignores repeat clicks until it re-enables itself, so one quick
    // double tap does not start two bookings.
    bookButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(@NonNull View p0) {
        target.onBtnBookClick();
      }
    });

    buyButtonView = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onBtnBuyClick'");
    target.mBtnBuy = Utils.castView(buyButtonView, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
    buyButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(@NonNull View p0) {
        target.onBtnBuyClick();
      }
    });

    buyFromBookingButtonView = Utils.findRequiredView(source, R.id.btn_buy_from_booking, "field 'mBtnBuyFromBooking' and method 'onBtnBuyFromBookingClick'");
    target.mBtnBuyFromBooking = Utils.castView(buyFromBookingButtonView, R.id.btn_buy_from_booking, "field 'mBtnBuyFromBooking'", Button.class);
    buyFromBookingButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(@NonNull View p0) {
        target.onBtnBuyFromBookingClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    RoomActivity target = this.target;
    // A second unbind reaches this check, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the guard above blocks any repeated call.
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mFlPoster = null;
    target.mIvPosterBackground = null;
    target.mTvDetails = null;
    target.mTvSeats = null;
    target.mPbLoading = null;
    target.mScrollablePlaces = null;
    target.mBtnBook = null;
    target.mBtnBuy = null;
    target.mBtnBuyFromBooking = null;

    // Each listener is cleared before its view reference is dropped, since no handle would remain
    // afterwards to detach it.
    bookButtonView.setOnClickListener(null);
    bookButtonView = null;
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
    buyFromBookingButtonView.setOnClickListener(null);
    buyFromBookingButtonView = null;
  }
}
