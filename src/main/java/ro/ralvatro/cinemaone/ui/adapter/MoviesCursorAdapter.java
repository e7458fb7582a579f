/*
 * Fills a recycler list from a cursor of movie rows. Position 0 uses the promoted layout and every
 * other position uses the normal layout. onCreateViewHolder inflates the layout picked by
 * getItemViewType and registers the adapter itself as click listener on the clickable views.
 * onBindViewHolder reads the columns of the given cursor row and sets text, visibility, posters
 * (through Picasso) and badge, and it stores the position as a tag on each clickable view. onClick
 * reads that tag back and forwards it, chosen by view id, to the listener given to setListener.
 * Each holder's constructor sizes its posters from the screen width.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import ro.ralvatro.cinemaone.R;

/**
 * Cursor adapter used for populating a recycler view.
 * The first item is shown as a promoted movie, the rest as normal movies.
 */

public class MoviesCursorAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int MOVIE_TYPE_NORMAL = 1;
    public static final int MOVIE_TYPE_PROMOTED = 2;

    /**
     * Only position 0 is promoted, so the list shows at most one promoted item whatever the cursor
     * holds.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return MOVIE_TYPE_PROMOTED;
        else
            return MOVIE_TYPE_NORMAL;
    }

    /**
     * Used for inflating layouts, reading the localized "with" string and obtaining the Picasso
     * instance.
     */
    private Context mContext;

    /**
     * May be null; onClick checks it before each callback, so clicks made before setListener are
     * ignored.
     */
    private OnMovieItemClickListener mListener;

    /**
     * The cursor is handed to the superclass; the context is kept for inflation and image loading.
     */
    public MoviesCursorAdapter(Context context, Cursor cursor) {
        super(cursor);
        mContext = context;
    }

    /**
     * Each callback gets the position stored in the clicked view's tag during binding, plus the
     * clicked view itself.
     */
    public interface OnMovieItemClickListener {
        void onMovieItemClick(int position, View view);
        void onMovieViewScheduleClick(int position, View view);
        void onMovieViewTrailerClick(int position, View view);
        void onMovieViewRatingClick(int position, View view);
    }

    /**
     * Takes effect for the next click, because onClick reads the field at click time.
     */
    public void setListener(OnMovieItemClickListener listener) {
        mListener = listener;
    }


    /**
     * Both branches register this adapter on their clickable views, so the single onClick serves
     * all of them and tells them apart by id. The promoted holder registers four views; the normal
     * holder registers only the item and the rating.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case MOVIE_TYPE_PROMOTED: {
                View promotedMoviesView = LayoutInflater.from(mContext).inflate(R.layout.item_movie_promoted, parent, false);
                MoviePromotedViewHolder holder = new MoviePromotedViewHolder(promotedMoviesView);

                holder.mItem.setOnClickListener(this);
                holder.mBtnViewSchedule.setOnClickListener(this);
                holder.mBtnViewTrailer.setOnClickListener(this);
                holder.mRating.setOnClickListener(this);

                return holder;
            }

            case MOVIE_TYPE_NORMAL: {
                View normalMoviesView = LayoutInflater.from(mContext).inflate(R.layout.item_movie_normal, parent, false);
                MovieNormalViewHolder holder = new MovieNormalViewHolder(normalMoviesView);

                holder.mItem.setOnClickListener(this);
                holder.mRating.setOnClickListener(this);

                return holder;
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, int position) {
        int isPromoted = cursor.getInt(cursor.getColumnIndex("is_promoted"));

        // An empty format hides the format view and also the IMDb separator further down.
        String techs = cursor.getString(cursor.getColumnIndex("format"));
        // The description is the localized "with" string, then the actors, a line break (a <br>,
        // as the text is read as HTML) and the genre. The running time is appended below.
        String with_and_genres = mContext.getString(R.string.with) + " "
                + cursor.getString(cursor.getColumnIndex("actors")) + "<br>"
                + cursor.getString(cursor.getColumnIndex("genre"));
        // The leading " - " is added to the text shown in the rank view.
        String rank = cursor.getString(cursor.getColumnIndex("rank_imdb"));
        String customerRating = cursor.getString(cursor.getColumnIndex("rating"));

        // Example: 135 minutes gives 135 / 60 = 2 and 135 % 60 = 15, so the text is " - 2h 15min".
        // Integer division drops the remainder, and 0 gives " - 0h 0min".
        int runningMinutes = cursor.getInt(cursor.getColumnIndex("length"));
        String timeText;
        timeText = " - " + runningMinutes / 60 + "h " + runningMinutes % 60 + "min";

        // The running time follows the genre on the same line, inside the HTML text.
        final String descriptionText = with_and_genres + timeText;

        // Switches on the same type that onCreateViewHolder used for this position, so the holder
        // casts below match the inflated layout.
        switch (getItemViewType(position)) {
            case MOVIE_TYPE_PROMOTED: {

                // Compared against fixed strings in the badge switch below.
                String badge = cursor.getString(cursor.getColumnIndex("badge"));

                MoviePromotedViewHolder promotedHolder = (MoviePromotedViewHolder) holder;

                // Holders are recycled, so the tags are rewritten on every bind to point at the
                // current position; onClick casts them back to int.
                promotedHolder.mItem.setTag(position);
                promotedHolder.mBtnViewSchedule.setTag(position);
                promotedHolder.mBtnViewTrailer.setTag(position);

                {   // title
                    // The title is parsed as HTML so markup and entities in the stored title
                    // render as text.
                    promotedHolder.mTitle.setText(Html.fromHtml(cursor.getString(cursor.getColumnIndex("title"))));
                }
                {   // poster big

                    // The URL is loaded with every "http:" rewritten to "https:". When the poster
                    // column is empty, the pending Picasso request is cancelled and the image
                    // cleared so a recycled holder does not keep an earlier movie's poster.
                    if(!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("poster"))))
                        Picasso.with(mContext).load(cursor.getString(cursor.getColumnIndex("poster")).replace("http:","https:"))
                                .into(promotedHolder.mPosterBackground);
                    else {
                        Picasso.with(mContext).cancelRequest(promotedHolder.mPosterBackground);
                        promotedHolder.mPosterBackground.setImageDrawable(null);
                    }
                }
                {   // description
                    // Parsed as HTML so the <br> splits actors and genre onto two lines.
                    promotedHolder.mDescription.setText(Html.fromHtml(descriptionText));
                }
                {   // available technologies
                    // GONE rather than INVISIBLE, so an empty format takes up no space in the row.
                    if (TextUtils.isEmpty(techs))
                        promotedHolder.mFormat.setVisibility(View.GONE);
                    else {
                        promotedHolder.mFormat.setVisibility(View.VISIBLE);
                        promotedHolder.mFormat.setText(techs);
                    }
                }
                {   // rating source (IMDB)
                    // An empty rank hides the whole IMDb group. Otherwise the separator shows only
                    // when a format is also shown, so it always sits between two visible parts.
                    // Example: format "3D" and rank "7.5" show the separator and the rank text " -
                    // 7.5".
                    if (TextUtils.isEmpty(rank)) {
                        promotedHolder.mImdbSeparator.setVisibility(View.GONE);
                        promotedHolder.mImdbLabel.setVisibility(View.GONE);
                        promotedHolder.mImdbRank.setVisibility(View.GONE);

                    } else {
                        if (TextUtils.isEmpty(techs))
                            promotedHolder.mImdbSeparator.setVisibility(View.GONE);
                        else
                            promotedHolder.mImdbSeparator.setVisibility(View.VISIBLE);
                        promotedHolder.mImdbLabel.setVisibility(View.VISIBLE);
                        promotedHolder.mImdbRank.setVisibility(View.VISIBLE);
                        promotedHolder.mImdbRank.setText(" - " + rank);
                    }
                }
                {   // rate movie

                    // Tagged here because the rating view is clickable in both layouts and reports
                    // this position.
                    promotedHolder.mRating.setTag(position);

                    if (TextUtils.isEmpty(customerRating)) {
                        if (TextUtils.isEmpty(techs) && TextUtils.isEmpty(rank))
                            promotedHolder.mRatingSeparator.setVisibility(View.GONE);
                        else
                            promotedHolder.mRatingSeparator.setVisibility(View.VISIBLE);
                        promotedHolder.mRating.setVisibility(View.GONE);
                        promotedHolder.mRatingSeparator.setVisibility(View.GONE);

                    } else {
                        // A non-empty customer rating shows both the separator and the rating
                        // text.
                        promotedHolder.mRatingSeparator.setVisibility(View.VISIBLE);
                        promotedHolder.mRating.setVisibility(View.VISIBLE);
                        promotedHolder.mRating.setText(customerRating);
                    }
                }
                {   // movie badge (premiere/pre-premiere/preview)

                    // The four known badge codes map to drawables and an empty code clears the
                    // image. Any other value leaves the badge image as it was.
                    switch (badge) {
                        case "PREMIERA":
                            promotedHolder.mMovieBadge.setImageResource(R.drawable.premiera);
                            break;
                        case "PREMIERE":
                            promotedHolder.mMovieBadge.setImageResource(R.drawable.premiere);
                            break;
                        case "AVANPREMIERA":
                            promotedHolder.mMovieBadge.setImageResource(R.drawable.avanpremiera);
                            break;
                        case "PREVIEW":
                            promotedHolder.mMovieBadge.setImageResource(R.drawable.preview);
                            break;
                        case "":
                            promotedHolder.mMovieBadge.setImageBitmap(null);
                            break;
                    }

                }

                break;
            }

            // Sets the badge first, then follows the same steps as the promoted branch, with an
            // extra small poster.
            case MOVIE_TYPE_NORMAL: {

                String badge = cursor.getString(cursor.getColumnIndex("badge"));

                switch (badge) {
                    case "PREMIERA":
                        ((MovieNormalViewHolder) holder).mMovieBadge.setImageResource(R.drawable.premiera);
                        break;
                    case "PREMIERE":
                        ((MovieNormalViewHolder) holder).mMovieBadge.setImageResource(R.drawable.premiere);
                        break;
                    case "AVANPREMIERA":
                        ((MovieNormalViewHolder) holder).mMovieBadge.setImageResource(R.drawable.avanpremiera);
                        break;
                    case "PREVIEW":
                        ((MovieNormalViewHolder) holder).mMovieBadge.setImageResource(R.drawable.preview);
                        break;
                    case "":
                        ((MovieNormalViewHolder) holder).mMovieBadge.setImageBitmap(null);
                        break;
                }

                MovieNormalViewHolder normalHolder = (MovieNormalViewHolder) holder;

                // Only the item and the rating get tags here, since they are the only views this
                // holder registered for clicks.
                normalHolder.mItem.setTag(position);

                {   // title
                    normalHolder.mTitle.setText(Html.fromHtml(cursor.getString(cursor.getColumnIndex("title"))));
                }
                {   // poster big

                    if(!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("poster"))))
                        Picasso.with(mContext).load(cursor.getString(cursor.getColumnIndex("poster")).replace("http:","https:"))
                                .into(normalHolder.mPosterBackground);
                    else {
                        Picasso.with(mContext).cancelRequest(normalHolder.mPosterBackground);
                        normalHolder.mPosterBackground.setImageDrawable(null);
                    }
                }
                {   // poster small

                    // Loads the same rewritten poster URL a second time, into the small poster
                    // view.
                    if(!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("poster"))))
                        Picasso.with(mContext).load(cursor.getString(cursor.getColumnIndex("poster")).replace("http:","https:"))
                                .into(normalHolder.mPosterSmall);
                    else {
                        Picasso.with(mContext).cancelRequest(normalHolder.mPosterSmall);
                        normalHolder.mPosterSmall.setImageDrawable(null);
                    }
                }
                {   // description
                    // Same HTML description as the promoted item, so actors and genre also split
                    // into two lines here.
                    normalHolder.mDescription.setText(Html.fromHtml(descriptionText));
                }
                {   // available technologies
                    if (TextUtils.isEmpty(techs))
                        normalHolder.mFormat.setVisibility(View.GONE);
                    else {
                        normalHolder.mFormat.setVisibility(View.VISIBLE);
                        normalHolder.mFormat.setText(techs);
                    }
                }
                {   // rating source (IMDB)
                    // Same visibility rules as the promoted branch: the IMDb separator needs both
                    // a rank and a format.
                    if (TextUtils.isEmpty(rank)) {
                        normalHolder.mImdbSeparator.setVisibility(View.GONE);
                        normalHolder.mImdbLabel.setVisibility(View.GONE);
                        normalHolder.mImdbRank.setVisibility(View.GONE);

                    } else {
                        if (TextUtils.isEmpty(techs))
                            normalHolder.mImdbSeparator.setVisibility(View.GONE);
                        else
                            normalHolder.mImdbSeparator.setVisibility(View.VISIBLE);
                        normalHolder.mImdbLabel.setVisibility(View.VISIBLE);
                        normalHolder.mImdbRank.setVisibility(View.VISIBLE);
                        normalHolder.mImdbRank.setText(" - " + rank);
                    }
                }
                {   // rate movie

                    normalHolder.mRating.setTag(position);

                    // As in the promoted branch, the rating text and its separator show only when
                    // a customer rating exists.
                    if (TextUtils.isEmpty(customerRating)) {
                        if (TextUtils.isEmpty(techs) && TextUtils.isEmpty(rank))
                            normalHolder.mRatingSeparator.setVisibility(View.GONE);
                        else
                            normalHolder.mRatingSeparator.setVisibility(View.VISIBLE);
                        normalHolder.mRating.setVisibility(View.GONE);
                        normalHolder.mRatingSeparator.setVisibility(View.GONE);

                    } else {
                        normalHolder.mRatingSeparator.setVisibility(View.VISIBLE);
                        normalHolder.mRating.setVisibility(View.VISIBLE);
                        normalHolder.mRating.setText(customerRating);
                    }
                }

                break;
            }
        }


    }

    /**
     * Routes a click by the id of the clicked view. The Integer tag set in onBindViewHolder is
     * unboxed to the position. With no listener the click does nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.movie_item: {
                if (mListener != null)
                    mListener.onMovieItemClick((int) view.getTag(), view);
                break;
            }
            case R.id.btn_view_schedule: {
                if (mListener != null)
                    mListener.onMovieViewScheduleClick((int) view.getTag(), view);
                break;
            }
            case R.id.btn_view_trailer: {
                if (mListener != null)
                    mListener.onMovieViewTrailerClick((int) view.getTag(), view);
                break;
            }
            case R.id.tv_rating: {
                if (mListener != null)
                    mListener.onMovieViewRatingClick((int) view.getTag(), view);
                break;
            }
        }
    }


    /**
     * View holder used for inflating the content of a normal movie item.
     */
    public static class MovieNormalViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private so the binding class in the same package can assign these fields, and
         * clear them again in unbind.
         */
        @BindView(R.id.movie_item)
        View mItem;
        @BindView(R.id.iv_poster_background)
        ImageView mPosterBackground;
        @BindView(R.id.iv_movie_badge)
        ImageView mMovieBadge;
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

        /**
         * ButterKnife.bind must run first, because the sizing below reads the layout params of the
         * bound fields.
         */
        public MovieNormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Uses the system display metrics, so every size follows the full screen width and not
            // the width of the parent view.
            DisplayMetrics d = Resources.getSystem().getDisplayMetrics();

            int noMarginsBigPosterOnWidth = d.widthPixels;

            // Example: a 1080 px wide screen gives a small poster 360 px wide and 540 px tall (a
            // 2:3 ratio).
            int width_small_poster = noMarginsBigPosterOnWidth / 3;
            int height_small_poster = (int) (width_small_poster * 1.5);

            ViewGroup.LayoutParams smallPosterLayoutParams = mPosterSmall.getLayoutParams();
            smallPosterLayoutParams.width = width_small_poster;
            smallPosterLayoutParams.height = height_small_poster;
            mPosterSmall.setLayoutParams(smallPosterLayoutParams);

            ViewGroup.LayoutParams posterBackgroundLayoutParams = mPosterBackground.getLayoutParams();
            posterBackgroundLayoutParams.width = noMarginsBigPosterOnWidth;
            // The background is 8 dp taller than the small poster; at density 3 and width 1080
            // that is 540 + 24 = 564 px.
            posterBackgroundLayoutParams.height
                    = height_small_poster + (int) (d.density * 8);
            mPosterBackground.setLayoutParams(posterBackgroundLayoutParams);

            // The overlay gets the same size as the background so it covers it exactly.
            ViewGroup.LayoutParams overlayLayoutParams = mOverlay.getLayoutParams();
            overlayLayoutParams.width = noMarginsBigPosterOnWidth;
            overlayLayoutParams.height
                    = height_small_poster + (int) (d.density * 8);
            mOverlay.setLayoutParams(overlayLayoutParams);
        }
    }

    /**
     * View holder used for inflating the content of a promoted movie item.
     */
    public static class MoviePromotedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.movie_item)
        View mItem;
        @BindView(R.id.iv_poster_background)
        ImageView mPosterBackground;
        @BindView(R.id.iv_movie_badge)
        ImageView mMovieBadge;
        @BindView(R.id.overlay_layer_1)
        View mOverlayLayer1;
        @BindView(R.id.overlay_layer_2)
        View mOverlayLayer2;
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
        @BindView(R.id.btn_view_schedule)
        Button mBtnViewSchedule;
        @BindView(R.id.btn_view_trailer)
        Button mBtnViewTrailer;

        /**
         * Binds the fields, then sizes the background poster and the first overlay layer as a
         * square as wide as the screen. The second overlay layer keeps its size from the layout.
         */
        public MoviePromotedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            DisplayMetrics d = Resources.getSystem().getDisplayMetrics();

            int noMarginsBigPosterOnWidth = d.widthPixels;
            // Multiplying by 1.0 and casting back to int keeps the height equal to the width; 1080
            // px wide gives 1080 x 1080.
            int dimensHeight = (int) (d.widthPixels * 1.0);

            ViewGroup.LayoutParams posterBackgroundLayoutParams = mPosterBackground.getLayoutParams();
            posterBackgroundLayoutParams.width = noMarginsBigPosterOnWidth;
            posterBackgroundLayoutParams.height = dimensHeight;
            mPosterBackground.setLayoutParams(posterBackgroundLayoutParams);

            // Overlay layer 1 gets the same size as the background so it covers the whole poster.
            ViewGroup.LayoutParams overlayLayer1LayoutParams = mOverlayLayer1.getLayoutParams();
            overlayLayer1LayoutParams.width = noMarginsBigPosterOnWidth;
            overlayLayer1LayoutParams.height = dimensHeight;
            mOverlayLayer1.setLayoutParams(overlayLayer1LayoutParams);
        }
    }

}
