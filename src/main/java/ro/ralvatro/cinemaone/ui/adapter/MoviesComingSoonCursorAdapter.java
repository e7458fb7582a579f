/*
 * Lists upcoming movies in a RecyclerView, one list row per row of a database cursor held by the
 * base cursor adapter. onCreateViewHolder inflates the coming-soon row, lets MovieViewHolder size
 * its posters from the screen width, and makes this adapter the click listener of both the row and
 * its rating view. onBindViewHolder reads the cursor's current row by column name, builds the
 * description and release date lines, loads the posters, and shows or hides the format, IMDb and
 * rating views. Both clickable views carry the row's position as a tag, which onClick passes to
 * the listener's matching method.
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

public class MoviesComingSoonCursorAdapter
        extends RecyclerViewCursorAdapter<MoviesComingSoonCursorAdapter.MovieViewHolder>
        implements View.OnClickListener {

    /**
     * Separates taps on the whole row from taps on its rating text; both give the adapter position
     * and the tapped view.
     */
    public interface OnMovieItemClickListener {
        void onMovieItemClick(int position, View view);
        void onMovieViewRatingClick(int position, View view);
    }

    private Context mContext;
    private MoviesComingSoonCursorAdapter.OnMovieItemClickListener mListener;

    /**
     * The context inflates rows, loads posters and supplies the with and release_date strings.
     */
    public MoviesComingSoonCursorAdapter(Context context, Cursor cursor) {
        super(cursor);
        this.mContext = context;
    }

    /**
     * Replaces the held listener; with null, taps are ignored.
     */
    public void setListener(MoviesComingSoonCursorAdapter.OnMovieItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MoviesComingSoonCursorAdapter.MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_movie_coming_soon, parent, false);

        MoviesComingSoonCursorAdapter.MovieViewHolder viewHolder = new MoviesComingSoonCursorAdapter.MovieViewHolder(view);

        // set click listeners
        viewHolder.mItem.setOnClickListener(this);
        // The rating view gets its own listener, so a tap on it goes to onMovieViewRatingClick
        // instead of the row's handler.
        viewHolder.mRating.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(
            MoviesComingSoonCursorAdapter.MovieViewHolder holder, Cursor cursor, int position) {
        String format = cursor.getString(cursor.getColumnIndex("format"));
        // Two description lines: the with string, a space and the actors, then the genre on its
        // own line.
        String actors = mContext.getString(R.string.with) + " " + cursor.getString(cursor.getColumnIndex("actors"))
                + "\n" + cursor.getString(cursor.getColumnIndex("genre"));
        String rankImdb = cursor.getString(cursor.getColumnIndex("rank_imdb"));
        String ratingCinemaOne = cursor.getString(cursor.getColumnIndex("rating"));
        int duration = cursor.getInt(cursor.getColumnIndex("length"));
        int hours = duration / 60;
        int minutes = duration % 60;
        // The length column is in minutes: 95 gives "1h 35min", appended after a dash.
        String description = actors + " - " + hours + "h " + minutes + "min";

        String releaseDate = cursor.getString(cursor.getColumnIndex("release_date"));
        // The release_date text is parsed as a date and shown in calendar short form after the
        // release_date label.
        String releaseDateString = mContext.getResources().getString(R.string.release_date) + ": "
                + DateHelper.toCalendarShortDate(DateHelper.parseDate(releaseDate));

        // set data
        holder.mItem.setTag(position);
        holder.mTitle.setText(cursor.getString(cursor.getColumnIndex("title")));

        // An empty poster cancels a load still pending for this holder and clears both views.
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

        holder.mDescription.setText(description);
        holder.mComingSoon.setText(releaseDateString);

        // Each optional view sets visibility in both branches because holders are reused across
        // rows.
        if(TextUtils.isEmpty(format)) {
            holder.mFormat.setVisibility(View.GONE);
        } else {
            holder.mFormat.setVisibility(View.VISIBLE);
            holder.mFormat.setText(format);
        }

        if(TextUtils.isEmpty(rankImdb)) {
            holder.mImdbSeparator.setVisibility(View.GONE);
            holder.mImdbLabel.setVisibility(View.GONE);
            holder.mImdbRank.setVisibility(View.GONE);
        } else {
            // The IMDb separator shows only when a format precedes it.
            if(TextUtils.isEmpty(format)) {
                holder.mImdbSeparator.setVisibility(View.GONE);
            } else {
                holder.mImdbSeparator.setVisibility(View.VISIBLE);
            }
            holder.mImdbLabel.setVisibility(View.VISIBLE);
            holder.mImdbRank.setVisibility(View.VISIBLE);
            // The rank gets a leading dash so it sits after the IMDb label.
            holder.mImdbRank.setText(" - " + rankImdb);
        }

        // The rating view is tagged on every bind, even when hidden, so onClick always finds the
        // current position.
        holder.mRating.setTag(position);

        // With no rating, the rating text and its separator both end up hidden, whatever the
        // format and IMDb rank hold.
        if(TextUtils.isEmpty(ratingCinemaOne)) {
            if(TextUtils.isEmpty(format) && TextUtils.isEmpty(rankImdb)) {
                holder.mRatingSeparator.setVisibility(View.GONE);
            } else {
                holder.mRatingSeparator.setVisibility(View.VISIBLE);
            }
            holder.mRating.setVisibility(View.GONE);
            holder.mRatingSeparator.setVisibility(View.GONE);
        } else {
            holder.mRatingSeparator.setVisibility(View.VISIBLE);
            holder.mRating.setVisibility(View.VISIBLE);
            holder.mRating.setText(ratingCinemaOne);
        }
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id; the row and the rating view are the only ones given this
        // listener.
        switch (view.getId()) {
            case R.id.movie_item:
                if(mListener != null) {
                    // The tag is the Integer position stored in onBindViewHolder.
                    mListener.onMovieItemClick((int)view.getTag(), view);
                }
                break;
            case R.id.tv_rating:
                if(mListener != null) {
                    mListener.onMovieViewRatingClick((int)view.getTag(), view);
                }
                break;
        }
    }

    /**
     * Holds one row's views and sizes the posters and overlay from the screen width at creation;
     * the row's own size stays as the layout gives it.
     */
    public static class MovieViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.movie_item)
        View mItem;

        @BindView(R.id.iv_poster_background)
        ImageView mPosterBackground;

        @BindView(R.id.iv_poster_small)
        ImageView mPosterSmall;

        @BindView(R.id.overlay)
        View mOverlay;

        @BindView(R.id.tv_format)
        TextView mFormat;

        @BindView(R.id.tv_title)
        TextView mTitle;

        @BindView(R.id.tv_description)
        TextView mDescription;

        @BindView(R.id.v_imdb_separator)
        View mImdbSeparator;

        @BindView(R.id.tv_imdb_label)
        TextView mImdbLabel;

        @BindView(R.id.tv_imdb_rank)
        TextView mImdbRank;

        @BindView(R.id.v_rating_separator)
        View mRatingSeparator;

        @BindView(R.id.tv_rating)
        TextView mRating;

        @BindView(R.id.tv_coming_soon)
        TextView mComingSoon;

        public MovieViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Uses system display metrics: a 1080-pixel width gives a 360 by 540 small poster, and
            // at density 3 the background and overlay become 1080 by 564 pixels.
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            int posterWidth = dm.widthPixels / 3;
            int posterHeight = (int) (posterWidth * 1.5);

            // poster small
            ViewGroup.LayoutParams layoutParams = mPosterSmall.getLayoutParams();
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
