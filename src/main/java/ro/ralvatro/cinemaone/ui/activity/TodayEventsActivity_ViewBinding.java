/*
 * Sets TodayEventsActivity's toolbar, title and list fields from a view tree, each found by id and
 * cast to its field's type.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

/**
 * Binds the toolbar, title and list of TodayEventsActivity. unbind() clears them and throws if
 * called twice.
 */
public class TodayEventsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); the check in unbind() relies on this to refuse a second call.
     */
    private TodayEventsActivity target;

    @UiThread
    public TodayEventsActivity_ViewBinding(TodayEventsActivity target) {
        // With no root given, the window's decor view is used, which holds the views set with
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TodayEventsActivity_ViewBinding(TodayEventsActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_today_events, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TodayEventsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mRecyclerView = null;
    }
}
