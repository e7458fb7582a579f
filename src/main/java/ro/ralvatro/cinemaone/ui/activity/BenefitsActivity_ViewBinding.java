/*
 * Fills the four view fields of a BenefitsActivity from a view tree, then clears them again. The
 * constructor looks up each view by id and casts it to the field's type. unbind() sets the fields
 * to null and forgets the target, so each binding can be unbound only once.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

/**
 * Written by hand in the form ButterKnife generates (no annotation processor runs): binds
 * BenefitsActivity's toolbar, title, summary and list.
 */
public class BenefitsActivity_ViewBinding implements Unbinder {
    private BenefitsActivity target;

    public BenefitsActivity_ViewBinding(BenefitsActivity target) {
        // With no root given, views are searched from the activity window's decor view, so the
        // content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public BenefitsActivity_ViewBinding(BenefitsActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mTvBenefitsSummary = Utils.findRequiredViewAsType(source, R.id.tv_benefits_summary, "field 'mTvBenefitsSummary'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_benefits, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BenefitsActivity target = this.target;
        // A second unbind() call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mTvBenefitsSummary = null;
        target.mRecyclerView = null;
    }
}
