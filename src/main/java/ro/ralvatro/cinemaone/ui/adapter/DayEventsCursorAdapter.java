/*
 * Shows one day's screenings in a RecyclerView list, reading each row from a database cursor
 * handed to the base cursor adapter. onCreateViewHolder inflates the row layout, sizes it from the
 * screen width through DayEventViewHolder and routes row taps to this adapter. onBindViewHolder
 * then reads the cursor's current row by column name and fills, shows or hides the views. Each
 * bind stores the row's position as the item view's tag, and onClick reads that tag back to tell
 * the registered listener which row was tapped. A listener may be set at any time; taps are
 * ignored while none is set.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.utils.DateHelper;
import ro.ralvatro.cinemaone.utils.StringUtils;

public class DayEventsCursorAdapter
        extends RecyclerViewCursorAdapter<DayEventsCursorAdapter.DayEventViewHolder>
        implements View.OnClickListener {

    /**
     * Receives the adapter position of a tapped row together with the tapped view.
     */
    public interface OnDayEventItemClickListener {
        void onDayEventItemClick(int position, View view);
    }

    /**
     * Used for inflating rows, loading posters with Picasso and reading string resources.
     */
    private Context mContext;
    private DayEventsCursorAdapter.OnDayEventItemClickListener mListener;

    public DayEventsCursorAdapter(Context context, Cursor cursor) {
        super(cursor);
        this.mContext = context;
    }

    /**
     * Replaces any earlier listener; passing null stops tap callbacks.
     */
    public void setListener(DayEventsCursorAdapter.OnDayEventItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public DayEventsCursorAdapter.DayEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_day_event, parent, false);

        // Building the holder also binds its views and applies the screen-based sizes, so the
        // click listener below attaches to a bound view.
        DayEventsCursorAdapter.DayEventViewHolder viewHolder = new DayEventsCursorAdapter.DayEventViewHolder(view);

        // set click listeners
        viewHolder.mItem.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(
            DayEventsCursorAdapter.DayEventViewHolder holder, Cursor cursor, int position) {
        // Columns are looked up by name on each bind, so the cursor must carry format, badge,
        // date, rating, length, poster, title and room.
        String format = cursor.getString(cursor.getColumnIndex("format"));
        String badge = cursor.getString(cursor.getColumnIndex("badge"));
        // The badge's first character, as returned by StringUtils, fills the bordered label shown
        // next to the full badge text.
        String badgeLabel = StringUtils.getFirstChar(badge);
        String time = cursor.getString(cursor.getColumnIndex("date"));
        String rating = cursor.getString(cursor.getColumnIndex("rating"));
        int duration = cursor.getInt(cursor.getColumnIndex("length"));
        // The length column is in minutes: 135 gives hours 2 and minutes 15, which the
        // movie_duration string formats.
        int hours = duration / 60;
        int minutes = duration % 60;

        // set data
        holder.mItem.setTag(position);
        // The tag just set is refreshed on every bind because holders are reused for other
        // positions. Both poster views load the same URL, with "http:" rewritten to "https:". A
        // null or empty poster skips loading, cancels a pending one and clears the view.
        if(!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("poster")))) {
            Picasso.with(mContext).load(cursor.getString(cursor.getColumnIndex("poster")).replace("http:", "https:")).into(holder.mPosterBackground);
        } else {
            Picasso.with(mContext).cancelRequest(holder.mPosterBackground);
            holder.mPosterBackground.setImageDrawable(null);
        }
        if(!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("poster")))) {
            Picasso.with(mContext).load(cursor.getString(cursor.getColumnIndex("poster")).replace("http:", "https:")).into(holder.mPosterSmall);
        } else {
            Picasso.with(mContext).cancelRequest(holder.mPosterSmall);
            holder.mPosterSmall.setImageDrawable(null);
        }

        holder.mTitle.setText(cursor.getString(cursor.getColumnIndex("title")));
        holder.mRoom.setText(cursor.getString(cursor.getColumnIndex("room")));

        // A length of zero or less hides both the length text and its separator.
        if(duration > 0) {
            holder.mLengthSeparator.setVisibility(View.VISIBLE);
            holder.mLength.setVisibility(View.VISIBLE);
            String length = mContext.getString(R.string.movie_duration, hours, minutes);
            holder.mLength.setText(length);
        } else {
            holder.mLengthSeparator.setVisibility(View.GONE);
            holder.mLength.setVisibility(View.GONE);
        }

        // Each optional field sets visibility in both branches, since a reused holder may still
        // show the previous row's state.
        if(TextUtils.isEmpty(format)) {
            holder.mFormat.setVisibility(View.GONE);
        } else {
            holder.mFormat.setVisibility(View.VISIBLE);
            holder.mFormat.setText(format);
        }

        if(TextUtils.isEmpty(badge)) {
            holder.mBadgeLabel.setVisibility(View.GONE);
            holder.mBadge.setVisibility(View.GONE);
        } else {
            holder.mBadge.setVisibility(View.VISIBLE);
            holder.mBadge.setText(badge);

            // The label's background depends only on its text: "P" gets the blue border, and every
            // other value, "A" included, gets the red one.
            if(!TextUtils.isEmpty(badgeLabel)) {
                holder.mBadgeLabel.setText(badgeLabel);
                holder.mBadgeLabel.setVisibility(View.VISIBLE);

                if("P".equals(badgeLabel)) {
                    holder.mBadgeLabel.setBackgroundResource(R.drawable.bg_border_blue);
                } else if("A".equals(badgeLabel)) {
                    holder.mBadgeLabel.setBackgroundResource(R.drawable.bg_border_red);
                } else {
                    holder.mBadgeLabel.setBackgroundResource(R.drawable.bg_border_red);
                }
            }
        }

        // An empty rating hides the rating and its separator together.
        if(TextUtils.isEmpty(rating)) {
            holder.mRating.setVisibility(View.GONE);
            holder.mRatingSeparator.setVisibility(View.GONE);
        } else {
            holder.mRatingSeparator.setVisibility(View.VISIBLE);
            holder.mRating.setVisibility(View.VISIBLE);
            holder.mRating.setText(rating);
        }

        // The raw "date" text is parsed and then formatted for display. An empty result clears the
        // date view.
        String parsedTime = DateHelper.toRomanianTime(DateHelper.parseDateTime(time));
        if(!TextUtils.isEmpty(parsedTime)) {
            holder.mDate.setText(parsedTime);
        } else {
            holder.mDate.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // Only the item view has this adapter as its listener, so its id is the only case handled.
        switch (view.getId()) {
            case R.id.day_event_item:
                if(mListener != null) {
                    // The tag holds the Integer set in onBindViewHolder, unboxed here into the
                    // position passed on.
                    mListener.onDayEventItemClick((int)view.getTag(), view);
                }
                break;
        }
    }

    /**
     * Holds one row's views and fixes their sizes from the screen width when created, so each row
     * has the same height whatever its poster.
     */
    public static class DayEventViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.day_event_item)
        View mItem;

        @BindView(R.id.iv_poster_background)
        ImageView mPosterBackground;

        @BindView(R.id.iv_poster_small)
        ImageView mPosterSmall;

        @BindView(R.id.overlay)
        View mOverlay;

        @BindView(R.id.tv_title)
        TextView mTitle;

        @BindView(R.id.tv_room)
        TextView mRoom;

        @BindView(R.id.v_length_separator)
        View mLengthSeparator;

        @BindView(R.id.tv_length)
        TextView mLength;

        @BindView(R.id.tv_date)
        TextView mDate;

        @BindView(R.id.tv_format)
        TextView mFormat;

        @BindView(R.id.tv_badge_label)
        TextView mBadgeLabel;

        @BindView(R.id.tv_badge)
        TextView mBadge;

        @BindView(R.id.v_rating_separator)
        View mRatingSeparator;

        @BindView(R.id.tv_rating)
        TextView mRating;

        public DayEventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Sizes come from the system-wide display metrics, not the adapter's context; with a
            // 1080-pixel width the small poster is 270 by 405 pixels.
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            int posterWidth = dm.widthPixels / 4;
            int posterHeight = (int) (posterWidth * 1.5);

            // item
            ViewGroup.LayoutParams layoutParams = mItem.getLayoutParams();
            layoutParams.width = dm.widthPixels;
            // At density 3 the 8dp margin is 24 pixels, so the row, the background poster and the
            // overlay are all 1080 by 429 pixels.
            layoutParams.height = posterHeight + ((int)(8 * dm.density));  // add 8dp in pixels
            mItem.setLayoutParams(layoutParams);

            // poster small
            layoutParams = mPosterSmall.getLayoutParams();
            layoutParams.width = posterWidth;
            layoutParams.height = posterHeight;
            mPosterSmall.setLayoutParams(layoutParams);

            // poster background
            layoutParams = mPosterBackground.getLayoutParams();
            layoutParams.width = dm.widthPixels;
            layoutParams.height = posterHeight + ((int)(8 * dm.density));
            mPosterBackground.setLayoutParams(layoutParams);

            // overlay
            layoutParams = mOverlay.getLayoutParams();
            layoutParams.width = dm.widthPixels;
            layoutParams.height = posterHeight + ((int)(8 * dm.density));
            mOverlay.setLayoutParams(layoutParams);
        }
    }
}
