/*
 * Connects a BookingListActivity's toolbar, title, swipe layout and list to its fields by id, and
 * nulls them in unbind. Lookups throw if a view is missing or of the wrong class; unbind works
 * once and throws on a repeat call.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class BookingListActivity_ViewBinding implements Unbinder {
    private BookingListActivity target;

    /**
     * Searches the window's decor view, so the activity's content view must already be set.
     */
    public BookingListActivity_ViewBinding(BookingListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BookingListActivity_ViewBinding(BookingListActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_bookings, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BookingListActivity target = this.target;
        // A null target means unbind already ran; clearing it first makes any later call fail
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
