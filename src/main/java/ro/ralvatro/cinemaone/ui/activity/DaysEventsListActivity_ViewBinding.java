/*
 * Binds DaysEventsListActivity's toolbar, title, pager and tab views into its fields, and unbind
 * nulls them again; no listeners are set. Every lookup is required, so the activity's layout must
 * contain all four ids before binding.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ro.ralvatro.cinemaone.R;

public class DaysEventsListActivity_ViewBinding implements Unbinder {
    private DaysEventsListActivity target;

    @UiThread
    public DaysEventsListActivity_ViewBinding(DaysEventsListActivity target) {
        // Uses the window decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DaysEventsListActivity_ViewBinding(DaysEventsListActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type fails here, with the quoted field name in the error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mScheduleViewPager = Utils.findRequiredViewAsType(source, R.id.vp_schedule, "field 'mScheduleViewPager'", ViewPager.class);
        target.mScheduleTabs = Utils.findRequiredViewAsType(source, R.id.vp_schedule_tabs, "field 'mScheduleTabs'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DaysEventsListActivity target = this.target;
        // Calling unbind twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mScheduleViewPager = null;
        target.mScheduleTabs = null;
    }
}
