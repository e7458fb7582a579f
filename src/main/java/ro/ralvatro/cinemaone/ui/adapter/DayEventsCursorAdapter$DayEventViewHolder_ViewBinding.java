/*
 * Binds each view field of a DayEventsCursorAdapter.DayEventViewHolder to its view inside the
 * holder's item layout, and clears those fields again on request. The constructor looks up every
 * view by its resource id under the given root view and stores it straight into the holder's
 * package-visible fields, using typed lookups for the image and text views. unbind() can succeed
 * at most once after construction; it drops the reference to the holder and nulls every field it
 * set.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class DayEventsCursorAdapter$DayEventViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; unbind() sets it to null, which is how a second unbind() is
     * detected.
     */
    private DayEventsCursorAdapter.DayEventViewHolder target;

    public DayEventsCursorAdapter$DayEventViewHolder_ViewBinding(DayEventsCursorAdapter.DayEventViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is not found under source, and the quoted
        // field text names the field in that failure.
        target.mItem = Utils.findRequiredView(source, R.id.day_event_item, "field 'mItem'");
        target.mPosterBackground = Utils.findRequiredViewAsType(source, R.id.iv_poster_background, "field 'mPosterBackground'", ImageView.class);
        target.mPosterSmall = Utils.findRequiredViewAsType(source, R.id.iv_poster_small, "field 'mPosterSmall'", ImageView.class);
        target.mOverlay = Utils.findRequiredView(source, R.id.overlay, "field 'mOverlay'");
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mRoom'", TextView.class);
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
        DayEventsCursorAdapter.DayEventViewHolder target = this.target;
        // The reference is read and cleared before the fields are nulled, so a repeated call
        // throws instead of silently succeeding.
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
