/*
 * Connects a TodayEventsCursorAdapter.TodayEventViewHolder to its item layout. The constructor
 * looks up fourteen views by id under source and stores each one in the holder's matching field.
 * unbind sets them all back to null, and it can run at most once for each instance.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class TodayEventsCursorAdapter$TodayEventViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is null once unbind has run.
   */
  private TodayEventsCursorAdapter.TodayEventViewHolder target;

  public TodayEventsCursorAdapter$TodayEventViewHolder_ViewBinding(
      TodayEventsCursorAdapter.TodayEventViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when source has no view with that
    // id. findRequiredViewAsType also checks the view's class, while mItem, mOverlay and the two
    // separators are taken as plain views.
    target.mItem = Utils.findRequiredView(source, R.id.today_event_item, "field 'mItem'");
    target.mPosterBackground = Utils.findRequiredViewAsType(source, R.id.iv_poster_background, "field 'mPosterBackground'", ImageView.class);
    target.mPosterSmall = Utils.findRequiredViewAsType(source, R.id.iv_poster_small, "field 'mPosterSmall'", ImageView.class);
    target.mOverlay = Utils.findRequiredView(source, R.id.overlay, "field 'mOverlay'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mRoom'", TextView.class);
    // The separator is a plain view whose visibility is switched together with the length text.
    target.mLengthSeparator = Utils.findRequiredView(source, R.id.v_length_separator, "field 'mLengthSeparator'");
    target.mLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mLength'", TextView.class);
    target.mFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'mFormat'", TextView.class);
    target.mBadgeLabel = Utils.findRequiredViewAsType(source, R.id.tv_badge_label, "field 'mBadgeLabel'", TextView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'mBadge'", TextView.class);
    target.mRatingSeparator = Utils.findRequiredView(source, R.id.v_rating_separator, "field 'mRatingSeparator'");
    target.mRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mRating'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
  }

  @Override
  public void unbind() {
    TodayEventsCursorAdapter.TodayEventViewHolder target = this.target;
    // Because target is nulled before the fields, a second unbind finds null and throws rather
    // than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem = null;
    target.mPosterBackground = null;
    target.mPosterSmall = null;
    target.mOverlay = null;
    target.mTitle = null;
    target.mRoom = null;
    target.mLengthSeparator = null;
    target.mLength = null;
    target.mFormat = null;
    target.mBadgeLabel = null;
    target.mBadge = null;
    target.mRatingSeparator = null;
    target.mRating = null;
    target.mDate = null;
  }
}
