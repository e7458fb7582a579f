/*
 * Binds each view field of a MoviesComingSoonCursorAdapter.MovieViewHolder to its view in the
 * holder's row layout, and clears those fields again on request. The constructor looks up each
 * view by resource id under the given root view and writes it into the holder's package-visible
 * fields, using typed lookups for image and text views. unbind() can succeed once; it forgets the
 * holder and nulls every field the constructor set.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class MoviesComingSoonCursorAdapter$MovieViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(); a null value here marks the bindings as already released.
     */
    private MoviesComingSoonCursorAdapter.MovieViewHolder target;

    public MoviesComingSoonCursorAdapter$MovieViewHolder_ViewBinding(MoviesComingSoonCursorAdapter.MovieViewHolder target, View source) {
        this.target = target;

        // A missing id makes the lookup throw, and the quoted field text names the field in that
        // error.
        target.mItem = Utils.findRequiredView(source, R.id.movie_item, "field 'mItem'");
        target.mPosterBackground = Utils.findRequiredViewAsType(source, R.id.iv_poster_background, "field 'mPosterBackground'", ImageView.class);
        target.mPosterSmall = Utils.findRequiredViewAsType(source, R.id.iv_poster_small, "field 'mPosterSmall'", ImageView.class);
        target.mOverlay = Utils.findRequiredView(source, R.id.overlay, "field 'mOverlay'");
        target.mFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'mFormat'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescription'", TextView.class);
        target.mImdbSeparator = Utils.findRequiredView(source, R.id.v_imdb_separator, "field 'mImdbSeparator'");
        target.mImdbLabel = Utils.findRequiredViewAsType(source, R.id.tv_imdb_label, "field 'mImdbLabel'", TextView.class);
        target.mImdbRank = Utils.findRequiredViewAsType(source, R.id.tv_imdb_rank, "field 'mImdbRank'", TextView.class);
        target.mRatingSeparator = Utils.findRequiredView(source, R.id.v_rating_separator, "field 'mRatingSeparator'");
        target.mRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mRating'", TextView.class);
        // mRating is bound here as a plain TextView; the adapter also uses it as a click target.
        target.mComingSoon = Utils.findRequiredViewAsType(source, R.id.tv_coming_soon, "field 'mComingSoon'", TextView.class);
    }

    @Override
    public void unbind() {
        MoviesComingSoonCursorAdapter.MovieViewHolder target = this.target;
        // The reference is checked and dropped before the fields are cleared, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItem = null;
        target.mPosterBackground = null;
        target.mPosterSmall = null;
        target.mOverlay = null;
        target.mFormat = null;
        target.mTitle = null;
        target.mDescription = null;
        target.mImdbSeparator = null;
        target.mImdbLabel = null;
        target.mImdbRank = null;
        target.mRatingSeparator = null;
        target.mRating = null;
        target.mComingSoon = null;
    }
}
