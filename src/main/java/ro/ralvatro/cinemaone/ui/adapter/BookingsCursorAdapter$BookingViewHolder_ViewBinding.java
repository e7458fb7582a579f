/*
 * Connects a booking holder to the nine views of its row and releases them. The constructor looks
 * up the row, the overlay, two poster ImageViews and five TextViews for movie, date, seats, code
 * and name by id under the source view. unbind nulls each field it set.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class BookingsCursorAdapter$BookingViewHolder_ViewBinding implements Unbinder {
  private BookingsCursorAdapter.BookingViewHolder target;

  @UiThread
  public BookingsCursorAdapter$BookingViewHolder_ViewBinding(BookingsCursorAdapter.BookingViewHolder target,
      View source) {
    this.target = target;

    target.mItem = Utils.findRequiredView(source, R.id.booking_item, "field 'mItem'");
    // The background poster and the small poster are separate ImageViews, each with its own id.
    target.mPosterBackground = Utils.findRequiredViewAsType(source, R.id.iv_poster_background, "field 'mPosterBackground'", ImageView.class);
    target.mPosterSmall = Utils.findRequiredViewAsType(source, R.id.iv_poster_small, "field 'mPosterSmall'", ImageView.class);
    // The row and the overlay are looked up as plain View because the holder uses only their
    // layout params and, for the row, its tag and click listener.
    target.mOverlay = Utils.findRequiredView(source, R.id.overlay, "field 'mOverlay'");
    target.mMovie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'mMovie'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.mSeats = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'mSeats'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mCode'", TextView.class);
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'mFirstName'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingsCursorAdapter.BookingViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set by the constructor is nulled here, and the holder reference above was dropped
    // before the fields were cleared.
    target.mItem = null;
    target.mPosterBackground = null;
    target.mPosterSmall = null;
    target.mOverlay = null;
    target.mMovie = null;
    target.mDate = null;
    target.mSeats = null;
    target.mCode = null;
    target.mFirstName = null;
  }
}
