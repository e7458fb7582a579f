/*
 * Connects the promoted movie holder's view fields to views found by id in its item layout, and
 * clears them again on unbind. These include both overlay layers and the schedule and trailer
 * buttons. Each lookup throws if its id is missing from the inflated view, so the promoted layout
 * must hold every id listed here. Unbind works once: the first call drops the stored target, and
 * any later call throws IllegalStateException.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

/**
 * Binds the views of a promoted movie item view holder.
 */
public class MoviesCursorAdapter$MoviePromotedViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MoviesCursorAdapter.MoviePromotedViewHolder target;

  public MoviesCursorAdapter$MoviePromotedViewHolder_ViewBinding(
      MoviesCursorAdapter.MoviePromotedViewHolder target, View source) {
    this.target = target;

    // Untyped views (item, overlays, separators) use findRequiredView. Typed fields use
    // findRequiredViewAsType, which also casts, so a layout view of the wrong class fails when the
    // holder is bound rather than later.
    target.mItem = Utils.findRequiredView(source, R.id.movie_item, "field 'mItem'");
    target.mPosterBackground = Utils.findRequiredViewAsType(source, R.id.iv_poster_background, "field 'mPosterBackground'", ImageView.class);
    target.mMovieBadge = Utils.findRequiredViewAsType(source, R.id.iv_movie_badge, "field 'mMovieBadge'", ImageView.class);
    target.mOverlayLayer1 = Utils.findRequiredView(source, R.id.overlay_layer_1, "field 'mOverlayLayer1'");
    target.mOverlayLayer2 = Utils.findRequiredView(source, R.id.overlay_layer_2, "field 'mOverlayLayer2'");
    target.mFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'mFormat'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescription'", TextView.class);
    target.mImdbSeparator = Utils.findRequiredView(source, R.id.v_imdb_separator, "field 'mImdbSeparator'");
    target.mImdbLabel = Utils.findRequiredViewAsType(source, R.id.tv_imdb_label, "field 'mImdbLabel'", TextView.class);
    target.mImdbRank = Utils.findRequiredViewAsType(source, R.id.tv_imdb_rank, "field 'mImdbRank'", TextView.class);
    target.mRatingSeparator = Utils.findRequiredView(source, R.id.v_rating_separator, "field 'mRatingSeparator'");
    target.mRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mRating'", TextView.class);
    // The two buttons exist only in the promoted holder; the adapter registers itself as their
    // click listener right after this binding runs.
    target.mBtnViewSchedule = Utils.findRequiredViewAsType(source, R.id.btn_view_schedule, "field 'mBtnViewSchedule'", Button.class);
    target.mBtnViewTrailer = Utils.findRequiredViewAsType(source, R.id.btn_view_trailer, "field 'mBtnViewTrailer'", Button.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local before nulling the field lets this call clear the holder's
    // fields while any repeated call throws.
    MoviesCursorAdapter.MoviePromotedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem = null;
    target.mPosterBackground = null;
    target.mMovieBadge = null;
    target.mOverlayLayer1 = null;
    target.mOverlayLayer2 = null;
    target.mFormat = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mImdbSeparator = null;
    target.mImdbLabel = null;
    target.mImdbRank = null;
    target.mRatingSeparator = null;
    target.mRating = null;
    target.mBtnViewSchedule = null;
    target.mBtnViewTrailer = null;
  }
}
