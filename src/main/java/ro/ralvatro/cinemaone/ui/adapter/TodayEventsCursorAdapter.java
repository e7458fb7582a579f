/*
 * Lists events from a cursor in a RecyclerView, one row per event. TodayEventViewHolder sizes its
 * views from the screen width when it is created. onCreateViewHolder inflates item_today_event and
 * makes the adapter the click listener of each row. onBindViewHolder fills poster, title, room,
 * length, format, badge, rating and time from the cursor's current row and stores the row position
 * as the item view's tag. onClick reads that tag and passes it to the listener given to
 * setListener.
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

public class TodayEventsCursorAdapter extends RecyclerViewCursorAdapter<TodayEventsCursorAdapter.TodayEventViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Set through setListener; while it is null, row clicks are dropped.
     */
    private OnTodayEventItemClickListener mListener;

    public interface OnTodayEventItemClickListener {
        void onTodayEventItemClick(int pos, View view);
    }

    /**
     * Holds one row's views. ButterKnife.bind in the constructor fills the fields, so the size
     * adjustments after it can use them.
     */
    public static class TodayEventViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.today_event_item) View mItem;
        @BindView(R.id.iv_poster_background) ImageView mPosterBackground;
        @BindView(R.id.iv_poster_small) ImageView mPosterSmall;
        @BindView(R.id.overlay) View mOverlay;
        @BindView(R.id.tv_title) TextView mTitle;
        @BindView(R.id.tv_room) TextView mRoom;
        @BindView(R.id.v_length_separator) View mLengthSeparator;
        @BindView(R.id.tv_length) TextView mLength;
        @BindView(R.id.tv_format) TextView mFormat;
        @BindView(R.id.tv_badge_label) TextView mBadgeLabel;
        @BindView(R.id.tv_badge) TextView mBadge;
        @BindView(R.id.v_rating_separator) View mRatingSeparator;
        @BindView(R.id.tv_rating) TextView mRating;
        @BindView(R.id.tv_date) TextView mDate;

        public TodayEventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The small poster takes a quarter of the screen width with a 2:3 aspect ratio;
            // the item, background and overlay span the full width and add an 8dp margin.
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            // With a 720 px wide screen at density 2, posterWidth is 180 and posterHeight is
            // (int)(1.5 * 180) = 270. The item, background and overlay are then 270 + 16 = 286 px
            // high. The system display metrics are used, so the sizes do not follow the parent's
            // width.
            int posterWidth = displayMetrics.widthPixels / 4;
            int posterHeight = (int) (1.5 * posterWidth);

            ViewGroup.LayoutParams layoutParams = mItem.getLayoutParams();
            layoutParams.width = displayMetrics.widthPixels;
            layoutParams.height = posterHeight + (int) (8 * displayMetrics.density);
            mItem.setLayoutParams(layoutParams);

            layoutParams = mPosterSmall.getLayoutParams();
            layoutParams.width = posterWidth;
            layoutParams.height = posterHeight;
            mPosterSmall.setLayoutParams(layoutParams);

            layoutParams = mPosterBackground.getLayoutParams();
            layoutParams.width = displayMetrics.widthPixels;
            layoutParams.height = posterHeight + (int) (8 * displayMetrics.density);
            mPosterBackground.setLayoutParams(layoutParams);

            layoutParams = mOverlay.getLayoutParams();
            layoutParams.width = displayMetrics.widthPixels;
            layoutParams.height = posterHeight + (int) (8 * displayMetrics.density);
            mOverlay.setLayoutParams(layoutParams);
        }
    }

    public TodayEventsCursorAdapter(Context context, Cursor cursor) {
        super(cursor);
        this.mContext = context;
    }

    public void setListener(OnTodayEventItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public TodayEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TodayEventViewHolder viewHolder;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_today_event, parent, false);
        viewHolder = new TodayEventViewHolder(view);
        // All rows share this adapter as their listener; the position tag set while binding
        // identifies the clicked row.
        viewHolder.mItem.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TodayEventViewHolder holder, Cursor cursor, int position) {
        // format, badge and rating may be null or empty, and each then hides its views further
        // down.
        String format = cursor.getString(cursor.getColumnIndex("format"));
        String badge = cursor.getString(cursor.getColumnIndex("badge"));
        // The first character of badge becomes the badge label and selects its border colour
        // below.
        String badgeLabel = StringUtils.getFirstChar(badge);
        String rating = cursor.getString(cursor.getColumnIndex("rating"));
        int lengthInMinutes = cursor.getInt(cursor.getColumnIndex("length"));
        // A length of 135 minutes splits into 2 hours and 15 minutes for the movie_duration
        // string.
        int lengthHours = lengthInMinutes / 60;
        int lengthMinutes = lengthInMinutes % 60;

        // Set on every bind, so a recycled view reports its current position when clicked.
        holder.mItem.setTag(position);

        // Kept as the raw string and parsed only at the end to produce the displayed time.
        String date = cursor.getString(cursor.getColumnIndex("date"));

        // Both image views load the same poster. With an empty poster both are cleared, and a
        // load still pending from the row's previous event is cancelled.
        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("poster")))) {
            // Every http: in the poster address is replaced by https: before loading.
            Picasso.with(mContext).load(cursor.getString(cursor.getColumnIndex("poster")).replace("http:", "https:")).into(holder.mPosterBackground);
        } else {
            Picasso.with(mContext).cancelRequest(holder.mPosterBackground);
            holder.mPosterBackground.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("poster")))) {
            Picasso.with(mContext).load(cursor.getString(cursor.getColumnIndex("poster")).replace("http:", "https:")).into(holder.mPosterSmall);
        } else {
            Picasso.with(mContext).cancelRequest(holder.mPosterSmall);
            holder.mPosterSmall.setImageDrawable(null);
        }

        holder.mTitle.setText(cursor.getString(cursor.getColumnIndex("title")));

        holder.mRoom.setText(cursor.getString(cursor.getColumnIndex("room")));

        // A length of 0 or less hides both the length and its separator. Length, format and rating
        // each set visibility in both branches, so a recycled row does not keep these fields from
        // its previous event.
        if (lengthInMinutes > 0) {
            holder.mLengthSeparator.setVisibility(View.VISIBLE);
            holder.mLength.setVisibility(View.VISIBLE);
            String lengthString = mContext.getString(R.string.movie_duration, lengthHours, lengthMinutes);
            holder.mLength.setText(lengthString);
        } else {
            holder.mLengthSeparator.setVisibility(View.GONE);
            holder.mLength.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(format)) {
            holder.mFormat.setVisibility(View.GONE);
        } else {
            holder.mFormat.setVisibility(View.VISIBLE);
            holder.mFormat.setText(format);
        }

        // With no badge, both the label and the badge text are hidden.
        if (TextUtils.isEmpty(badge)) {
            holder.mBadgeLabel.setVisibility(View.GONE);
            holder.mBadge.setVisibility(View.GONE);
        } else {
            holder.mBadge.setVisibility(View.VISIBLE);
            holder.mBadge.setText(badge);
            if (!TextUtils.isEmpty(badgeLabel)) {
                holder.mBadgeLabel.setText(badgeLabel);
                holder.mBadgeLabel.setVisibility(View.VISIBLE);
                // A label of P gets the blue border; A and any other label get the red one.
                if ("P".equals(badgeLabel)) {
                    holder.mBadgeLabel.setBackgroundResource(R.drawable.bg_border_blue);
                } else if ("A".equals(badgeLabel)) {
                    holder.mBadgeLabel.setBackgroundResource(R.drawable.bg_border_red);
                } else {
                    holder.mBadgeLabel.setBackgroundResource(R.drawable.bg_border_red);
                }
            }
        }

        if (TextUtils.isEmpty(rating)) {
            holder.mRating.setVisibility(View.GONE);
            holder.mRatingSeparator.setVisibility(View.GONE);
        } else {
            holder.mRatingSeparator.setVisibility(View.VISIBLE);
            holder.mRating.setVisibility(View.VISIBLE);
            holder.mRating.setText(rating);
        }

        // The time is derived from the event's date string. When it comes out empty, mDate is
        // cleared, so a recycled row shows no time of its previous event.
        String time = DateHelper.toRomanianTime(DateHelper.parseDateTime(date));
        if (!TextUtils.isEmpty(time)) {
            holder.mDate.setText(time);
        } else {
            holder.mDate.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the row item are forwarded, and only when a listener is set.
        if (view.getId() == R.id.today_event_item) {
            int position = (int) view.getTag();
            if (mListener != null) {
                mListener.onTodayEventItemClick(position, view);
            }
        }
    }
}
