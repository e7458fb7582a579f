/*
 * Wires a BookCompleteActivity to its views by assigning each of its view fields from the layout
 * and linking the add-to-calendar button to the activity's click handler. unbind undoes that work.
 * The constructor must run after the activity's content view is set, because every lookup is
 * required and fails when an id is absent. After unbind this instance is spent, and a second
 * unbind throws.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class BookCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind clears it, so a null value marks the bindings as already released.
   */
  private BookCompleteActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same button it was attached to.
   */
  private View viewBtnAddToCalendar;

  public BookCompleteActivity_ViewBinding(BookCompleteActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's current view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public BookCompleteActivity_ViewBinding(final BookCompleteActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing, and the typed form also throws when the
    // view is of another class. The quoted text names the field or method in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mFlPoster = Utils.findRequiredView(source, R.id.fl_poster, "field 'mFlPoster'");
    target.mIvPosterBackground = Utils.findRequiredViewAsType(source, R.id.iv_poster_background, "field 'mIvPosterBackground'", ImageView.class);
    target.mIvPosterSmall = Utils.findRequiredViewAsType(source, R.id.iv_poster_small, "field 'mIvPosterSmall'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvEvent = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'mTvEvent'", TextView.class);
    target.mTvSeats = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'mTvSeats'", TextView.class);
    target.mTvBookingCode = Utils.findRequiredViewAsType(source, R.id.tv_booking_code, "field 'mTvBookingCode'", TextView.class);
    target.mTvLastName = Utils.findRequiredViewAsType(source, R.id.tv_last_name, "field 'mTvLastName'", TextView.class);
    target.mTvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'mTvFirstName'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvSubtitleDescription = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_description, "field 'mTvSubtitleDescription'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_to_calendar, "method 'onBtnAddToCalendarClick'");
    viewBtnAddToCalendar = view;
    // The debouncing listener forwards a click to the activity only when no other debounced click
    // is still being handled, so a rapid second tap is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnAddToCalendarClick();
      }
    });
  }

  @Override
  public void unbind() {
    BookCompleteActivity target = this.target;
    // The target is read into a local before the field is nulled, so the rest of the method can
    // still clear the activity's fields after this instance marks itself released.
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
    target.mTvBookingCode = null;
    target.mTvLastName = null;
    target.mTvFirstName = null;
    target.mTvEmail = null;
    target.mTvPhone = null;
    target.mTvSubtitleDescription = null;
    target.mLocation = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the button
    // can no longer reach it.
    viewBtnAddToCalendar.setOnClickListener(null);
    viewBtnAddToCalendar = null;
  }
}
