/*
 * Connects ContestsActivity's toolbar, title, contest list and location label to their layout
 * views. unbind() nulls those four fields, and a second call throws.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class ContestsActivity_ViewBinding implements Unbinder {
  private ContestsActivity target;

  public ContestsActivity_ViewBinding(ContestsActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ContestsActivity_ViewBinding(ContestsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, and the quoted text
    // names the field in the error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contests, "field 'mRecyclerView'", RecyclerView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.tt_location, "field 'mLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    ContestsActivity target = this.target;
    // Nulling target first marks the bindings as cleared, so repeated unbind calls fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mLocation = null;
  }
}
