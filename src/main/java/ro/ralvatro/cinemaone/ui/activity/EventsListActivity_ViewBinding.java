/*
 * Binds EventsListActivity's toolbar, title, poster frame, poster image, pager and tabs into its
 * fields, and unbind nulls them; no listeners are attached. The constructor needs the activity's
 * content view already set, because all six lookups are required.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ro.ralvatro.cinemaone.R;

public class EventsListActivity_ViewBinding implements Unbinder {
    private EventsListActivity target;

    @UiThread
    public EventsListActivity_ViewBinding(EventsListActivity target) {
        // The window decor view covers the whole activity, so views anywhere in its layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EventsListActivity_ViewBinding(EventsListActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type fails here, with the quoted field name in the error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // The poster frame is taken as a plain View with no type check, so a view of any type with
        // this id satisfies it.
        target.mFlPoster = Utils.findRequiredView(source, R.id.fl_poster, "field 'mFlPoster'");
        target.mIvPosterBackground = Utils.findRequiredViewAsType(source, R.id.iv_poster_background, "field 'mIvPosterBackground'", ImageView.class);
        target.mScheduleViewPager = Utils.findRequiredViewAsType(source, R.id.vp_schedule, "field 'mScheduleViewPager'", ViewPager.class);
        target.mScheduleTabs = Utils.findRequiredViewAsType(source, R.id.vp_schedule_tabs, "field 'mScheduleTabs'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventsListActivity target = this.target;
        // Throws on a second call because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mFlPoster = null;
        target.mIvPosterBackground = null;
        target.mScheduleViewPager = null;
        target.mScheduleTabs = null;
    }
}
