/*
 * Lists bookings read from a Cursor, one row per position. The cursor goes to the
 * RecyclerViewCursorAdapter base, which hands it to onBindViewHolder together with a position.
 * Each row reads the poster, movie, date, room, seats_label, code, last_name and first_name
 * columns by name. The adapter is the click listener for every row, and onClick turns the tag set
 * at bind time back into the position for the registered OnBookingItemClickListener. Holders size
 * their views from the display width when created.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.Date;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.utils.DateHelper;
import ro.ralvatro.cinemaone.utils.StringUtils;

public class BookingsCursorAdapter extends RecyclerViewCursorAdapter<BookingsCursorAdapter.BookingViewHolder> implements View.OnClickListener {

    private Context mContext;

    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private OnBookingItemClickListener mListener;

    public interface OnBookingItemClickListener {
        void onBookingItemClick(int position, View view);
    }

    public BookingsCursorAdapter(Context context, Cursor cursor) {
        super(cursor);
        mContext = context;
    }

    /**
     * onClick reads this field at click time, so a listener set after rows are shown still
     * receives their clicks.
     */
    public void setListener(OnBookingItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public BookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_booking, parent, false);
        BookingViewHolder viewHolder = new BookingViewHolder(v);
        // One listener serves all rows; the row is told apart by its tag, not by its holder.
        viewHolder.mItem.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BookingViewHolder holder, Cursor cursor, int position) {
        // The position is boxed as an Integer tag, which onClick casts back to int.
        holder.mItem.setTag(position);

        // poster
        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("poster")))) {
            Picasso.with(mContext)
                    .load(cursor.getString(cursor.getColumnIndex("poster")).replace("http:", "https:"))
                    .into(holder.mPosterBackground);
        } else {
            // Background resource 0 removes the view's background drawable when there is no
            // poster. The image, and a load still pending from the holder's previous booking, go
            // too.
            Picasso.with(mContext).cancelRequest(holder.mPosterBackground);
            holder.mPosterBackground.setImageDrawable(null);
            holder.mPosterBackground.setBackgroundResource(0);
        }

        // This is the same test and URL again, this time for the small poster, which is cleared
        // the same way when the poster is empty.
        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("poster")))) {
            Picasso.with(mContext)
                    .load(cursor.getString(cursor.getColumnIndex("poster")).replace("http:", "https:"))
                    .into(holder.mPosterSmall);
        } else {
            Picasso.with(mContext).cancelRequest(holder.mPosterSmall);
            holder.mPosterSmall.setImageDrawable(null);
            holder.mPosterSmall.setBackgroundResource(0);
        }

        // title
        holder.mMovie.setText(cursor.getString(cursor.getColumnIndex("movie")));

        // date
        Date date = DateHelper.parseDateTime(cursor.getString(cursor.getColumnIndex("date")));
        // Date and room are shown only when the date string parses; otherwise the view is cleared.
        if (date != null) {
            // The Romanian long form of the date and the room fill booking_date_details_2, and
            // then the first character of the result is upper-cased.
            String dateStringLong = mContext.getString(R.string.booking_date_details_2, DateHelper.toRomanianLongDate(date),
                    cursor.getString(cursor.getColumnIndex("room")));
            holder.mDate.setText(StringUtils.asUpperCaseFirstChar(dateStringLong));
        } else {
            holder.mDate.setText("");
        }

        // seats
        String seats = mContext.getString(R.string.booking_seats_details, cursor.getString(cursor.getColumnIndex("seats_label")));
        // The seats_label text goes unchanged into the booking_seats_details format.
        holder.mSeats.setText(seats);

        // code
        String code = mContext.getString(R.string.booking_code_details, cursor.getString(cursor.getColumnIndex("code")));
        // The booking code goes unchanged into the booking_code_details format.
        holder.mCode.setText(code);

        // full name
        String name = mContext.getString(R.string.booking_name_details,
                cursor.getString(cursor.getColumnIndex("last_name")) + " " +
                        cursor.getString(cursor.getColumnIndex("first_name")));
        // The name is built as last name, a space, then first name, before filling
        // booking_name_details.
        holder.mFirstName.setText(name);

    }

    @Override
    public void onClick(View v) {
        // Only the row id is handled. The tag holds the position from the most recent bind of that
        // row.
        switch (v.getId()) {
            case R.id.booking_item:
                if (mListener != null) {
                    mListener.onBookingItemClick((int) v.getTag(), v);
                }
                break;
        }
    }

    public static class BookingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.booking_item)
        View mItem;
        @BindView(R.id.iv_poster_background)
        ImageView mPosterBackground;
        @BindView(R.id.iv_poster_small)
        ImageView mPosterSmall;
        @BindView(R.id.overlay)
        View mOverlay;
        @BindView(R.id.tv_movie)
        TextView mMovie;
        @BindView(R.id.tv_date)
        TextView mDate;
        @BindView(R.id.tv_seats)
        TextView mSeats;
        @BindView(R.id.tv_code)
        TextView mCode;
        @BindView(R.id.tv_first_name)
        TextView mFirstName;

        public BookingViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Resources mResources = Resources.getSystem();
            DisplayMetrics mDisplayMetrics = mResources.getDisplayMetrics();

            // The poster is a quarter of the display width with 1.5 times that as height. On a
            // 1080-pixel display this is 270 by 405.
            int mPosterWidth = (mDisplayMetrics.widthPixels / 4);
            int mPosterHeight = (int) (mPosterWidth * 1.5);

            // booking item views
            ViewGroup.LayoutParams mLayoutParams = mItem.getLayoutParams();
            // The row, the background and the overlay all take the full width and the poster
            // height plus 8 dp in pixels. At density 3 that adds 24, giving 429, so the overlay
            // covers exactly the background.
            mLayoutParams.width = mDisplayMetrics.widthPixels;
            mLayoutParams.height = mPosterHeight + (int) (mDisplayMetrics.density * 8); // add margins
            mItem.setLayoutParams(mLayoutParams);

            // poster small views
            mLayoutParams = mPosterSmall.getLayoutParams();
            // The small poster keeps the plain poster size without the 8 dp margin.
            mLayoutParams.width = mPosterWidth;
            mLayoutParams.height = mPosterHeight;
            mPosterSmall.setLayoutParams(mLayoutParams);

            // poster background views
            mLayoutParams = mPosterBackground.getLayoutParams();
            mLayoutParams.width = mDisplayMetrics.widthPixels;
            mLayoutParams.height = mPosterHeight + (int) (mDisplayMetrics.density * 8); // add margins
            mPosterBackground.setLayoutParams(mLayoutParams);

            // poster overlay views
            mLayoutParams = mOverlay.getLayoutParams();
            mLayoutParams.width = mDisplayMetrics.widthPixels;
            mLayoutParams.height = mPosterHeight + (int) (mDisplayMetrics.density * 8); // add margins
            mOverlay.setLayoutParams(mLayoutParams);
        }
    }
}
