/*
 * Wires MovieActivity's @BindView fields and three click handlers, for rating, schedule and
 * trailer, to the inflated layout, and removes them in unbind. For the rating and schedule views,
 * one lookup serves both the field, through castView, and the listener. The trailer view gets only
 * a listener. The three clickable views are kept in their own fields so unbind can detach the
 * listeners after the target's fields are nulled.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class MovieActivity_ViewBinding implements Unbinder {
    private MovieActivity target;

    private View viewTvViewTrailer;
    private View viewBtnViewSchedule;
    private View viewTvRating;

    /**
     * Binds against the activity's decor view, so setContentView must have run first, as it does
     * in onCreate.
     */
    public MovieActivity_ViewBinding(MovieActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MovieActivity_ViewBinding(final MovieActivity target, View source) {
        this.target = target;

        View view;
        // Lookups are required: a missing ID or a mismatched type fails at once, with the quoted
        // field or method name in the error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mIvPosterBackground = Utils.findRequiredViewAsType(source, R.id.iv_poster_background, "field 'mIvPosterBackground'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_personal_data_title, "field 'mTitle'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescription'", TextView.class);
        target.mFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'mFormat'", TextView.class);
        target.mImdbSeparator = Utils.findRequiredView(source, R.id.v_imdb_separator, "field 'mImdbSeparator'");
        target.mImdbLabel = Utils.findRequiredViewAsType(source, R.id.tv_imdb_label, "field 'mImdbLabel'", TextView.class);
        target.mImdbRank = Utils.findRequiredViewAsType(source, R.id.tv_imdb_rank, "field 'mImdbRank'", TextView.class);
        target.mRatingSeparator = Utils.findRequiredView(source, R.id.v_rating_separator, "field 'mRatingSeparator'");
        // One view has two roles: it is found once, cast to TextView for mRating, then given the
        // debounced listener that calls onClickRating.
        view = Utils.findRequiredView(source, R.id.tv_rating, "field 'mRating' and method 'onClickRating'");
        target.mRating = Utils.castView(view, R.id.tv_rating, "field 'mRating'", TextView.class);
        viewTvRating = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRating();
            }
        });
        target.mSynopsis = Utils.findRequiredViewAsType(source, R.id.tv_synopsis, "field 'mSynopsis'", TextView.class);
        // As with the rating, the schedule button is looked up once, stored as mViewSchedule after
        // a cast to Button, and given the listener that calls onClickViewSchedule.
        view = Utils.findRequiredView(source, R.id.btn_view_schedule, "field 'mViewSchedule' and method 'onClickViewSchedule'");
        target.mViewSchedule = Utils.castView(view, R.id.btn_view_schedule, "field 'mViewSchedule'", Button.class);
        viewBtnViewSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewSchedule();
            }
        });
        // The trailer view is not stored on the activity; only this binding keeps it, so its
        // listener can be removed later.
        view = Utils.findRequiredView(source, R.id.tv_view_trailer, "method 'onClickViewTrailer'");
        viewTvViewTrailer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewTrailer();
            }
        });
    }

    @Override
    public void unbind() {
        MovieActivity target = this.target;
        // Nulling target first makes a repeated unbind throw rather than clear the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mIvPosterBackground = null;
        target.mTitle = null;
        target.mDescription = null;
        target.mFormat = null;
        target.mImdbSeparator = null;
        target.mImdbLabel = null;
        target.mImdbRank = null;
        target.mRatingSeparator = null;
        target.mRating = null;
        target.mSynopsis = null;
        target.mViewSchedule = null;

        // Each stored view loses its listener, which holds the activity, before the binding drops
        // its own reference to the view.
        viewTvRating.setOnClickListener(null);
        viewTvRating = null;
        viewBtnViewSchedule.setOnClickListener(null);
        viewBtnViewSchedule = null;
        viewTvViewTrailer.setOnClickListener(null);
        viewTvViewTrailer = null;
    }
}
