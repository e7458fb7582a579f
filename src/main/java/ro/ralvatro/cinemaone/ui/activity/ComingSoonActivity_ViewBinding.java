/*
 * Assigns ComingSoonActivity's toolbar, title, swipe-refresh layout and movie list from its layout
 * by id, and unbind sets those fields back to null. Each lookup is required, so a missing or
 * wrongly typed view throws while binding. No listeners are attached here, so unbind only clears
 * fields. A second unbind throws IllegalStateException because target is already null.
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

public class ComingSoonActivity_ViewBinding implements Unbinder {
  private ComingSoonActivity target;

  public ComingSoonActivity_ViewBinding(ComingSoonActivity target) {
    // Searches from the window's decor view, which contains every view of the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ComingSoonActivity_ViewBinding(ComingSoonActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_movies, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ComingSoonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above rejects any later call.
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
