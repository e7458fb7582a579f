/*
 * Shows ticket bookings from a cursor in a RecyclerView, one row per booking. TicketViewHolder
 * sizes its views from the screen width when it is created. onCreateViewHolder inflates
 * item_ticket and registers the adapter as the click listener of each row. onBindViewHolder fills
 * the row from the cursor's current row and stores the row position as the item view's tag.
 * onClick reads that tag back and passes it to the listener given to setListener, so the tag set
 * while binding is what lets one shared listener tell rows apart.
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

import java.util.Date;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.utils.DateHelper;
import ro.ralvatro.cinemaone.utils.StringUtils;

public class TicketsCursorAdapter extends RecyclerViewCursorAdapter<TicketsCursorAdapter.TicketViewHolder> implements View.OnClickListener {

    /**
     * Used to inflate rows, load posters with Picasso and look up strings and colours.
     */
    private Context mContext;
    private OnTicketItemClickListener mListener;

    /**
     * Receives the adapter position of a clicked row and that row's item view.
     */
    public interface OnTicketItemClickListener {
        void onTicketItemClick(int pos, View view);
    }

    /**
     * Holds one row's views. ButterKnife.bind in the constructor fills the view fields, so the
     * size adjustments after it can use them.
     */
    public static class TicketViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ticket_item) View mItem;
        @BindView(R.id.iv_poster_background) ImageView mPosterBackground;
        @BindView(R.id.iv_poster_small) ImageView mPosterSmall;
        @BindView(R.id.overlay) View mOverlay;
        @BindView(R.id.tv_movie) TextView mMovie;
        @BindView(R.id.tv_date) TextView mDate;
        @BindView(R.id.tv_seats) TextView mSeats;
        @BindView(R.id.tv_code) TextView mCode;

        String products;
        String menus;

        public TicketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The small poster takes a quarter of the screen width with a 2:3 aspect ratio;
            // the item, background and overlay span the full width and add an 8dp margin.
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            // With a 1080 px wide screen at density 3, posterWidth is 270 and posterHeight is
            // (int)(1.5 * 270) = 405. The item, background and overlay then get 405 + 24 = 429 px.
            // The system display metrics are used, so the sizes do not follow the parent's width.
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

    public TicketsCursorAdapter(Context context, Cursor cursor) {
        super(cursor);
        this.mContext = context;
    }

    public void setListener(OnTicketItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TicketViewHolder viewHolder;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ticket, parent, false);
        viewHolder = new TicketViewHolder(view);
        // Every row shares this adapter as its listener; the clicked row is recovered from the tag
        // that onBindViewHolder sets.
        viewHolder.mItem.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, Cursor cursor, int position) {
        // Reset on every bind, so a recycled view reports its new position when clicked.
        holder.mItem.setTag(position);

        // A row counts as a ticket only when its movie column is neither null nor empty; otherwise
        // it is shown as a products-only transaction.
        boolean hasTicket = false;
        if (cursor.getString(cursor.getColumnIndex("movie")) != null && !cursor.getString(cursor.getColumnIndex("movie")).isEmpty()) {
            hasTicket = true;
        }

        if (hasTicket) {
            // A products-only row may have left its overlay colour on this holder.
            holder.mOverlay.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha_70));
            if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("poster")))) {
                // Every http: in the poster address is replaced by https: before loading. An empty
                // or null poster instead cancels any pending load into this view, so an image
                // requested for the holder's previous row cannot appear after the view is cleared.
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
                // Resource id 0 removes the small poster's background as well as its image.
                holder.mPosterSmall.setBackgroundResource(0);
            }

            holder.mMovie.setText(cursor.getString(cursor.getColumnIndex("movie")));
            Date date = DateHelper.parseDateTime(cursor.getString(cursor.getColumnIndex("date")));
            // When the date cannot be parsed, mDate is cleared.
            if (date != null) {
                // The booking line joins the long Romanian date and the room column through
                // ticket_booking_date_2, and its first character is then upper-cased.
                String dateString = mContext.getString(R.string.ticket_booking_date_2, DateHelper.toRomanianLongDate(date), cursor.getString(cursor.getColumnIndex("room")));
                holder.mDate.setText(StringUtils.asUpperCaseFirstChar(dateString));
            } else {
                holder.mDate.setText("");
            }
            String seats = mContext.getString(R.string.ticket_booking_seats, cursor.getString(cursor.getColumnIndex("seats_label")));
            holder.mSeats.setText(seats);
        } else {
            // Rows with products only show a fixed title, the primary colour overlay and the
            // account logo instead of a poster, and no date or seats.
            holder.mMovie.setText(R.string.transaction_with_products_only);
            holder.mOverlay.setBackgroundColor(mContext.getResources().getColor(R.color.primary));
            Picasso.with(mContext).cancelRequest(holder.mPosterSmall);
            // Pending poster loads are cancelled before the logo is set, so a request that
            // finishes later cannot replace it.
            holder.mPosterSmall.setImageResource(R.drawable.img_account_logo);
            Picasso.with(mContext).cancelRequest(holder.mPosterBackground);
            holder.mPosterBackground.setImageDrawable(null);
            holder.mDate.setText("");
            holder.mSeats.setText("");
        }
        // The booking code is set in both branches, so every row shows one.
        String code = mContext.getString(R.string.ticket_booking_code, cursor.getString(cursor.getColumnIndex("code")));
        holder.mCode.setText(code);
    }

    @Override
    public void onClick(View view) {
        // Clicks from other views are ignored, and with no listener set a row click does nothing.
        if (view.getId() == R.id.ticket_item) {
            int position = (int) view.getTag();
            if (mListener != null) {
                mListener.onTicketItemClick(position, view);
            }
        }
    }
}
