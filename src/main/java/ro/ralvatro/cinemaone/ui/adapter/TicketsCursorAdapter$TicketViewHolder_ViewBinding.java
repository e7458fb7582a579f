/*
 * Connects a TicketsCursorAdapter.TicketViewHolder to its item layout. The constructor looks up
 * eight views by id under source and stores each one in the holder's matching field. unbind sets
 * those fields back to null, and it can run at most once for each instance.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class TicketsCursorAdapter$TicketViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is null once unbind has run.
   */
  private TicketsCursorAdapter.TicketViewHolder target;

  public TicketsCursorAdapter$TicketViewHolder_ViewBinding(
      TicketsCursorAdapter.TicketViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when source has no view with that id.
    // The AsType variants below also check the view's class.
    target.mItem = Utils.findRequiredView(source, R.id.ticket_item, "field 'mItem'");
    target.mPosterBackground = Utils.findRequiredViewAsType(source, R.id.iv_poster_background, "field 'mPosterBackground'", ImageView.class);
    target.mPosterSmall = Utils.findRequiredViewAsType(source, R.id.iv_poster_small, "field 'mPosterSmall'", ImageView.class);
    target.mOverlay = Utils.findRequiredView(source, R.id.overlay, "field 'mOverlay'");
    target.mMovie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'mMovie'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.mSeats = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'mSeats'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mCode'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketsCursorAdapter.TicketViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem = null;
    target.mPosterBackground = null;
    target.mPosterSmall = null;
    target.mOverlay = null;
    target.mMovie = null;
    target.mDate = null;
    target.mSeats = null;
    target.mCode = null;
  }
}
