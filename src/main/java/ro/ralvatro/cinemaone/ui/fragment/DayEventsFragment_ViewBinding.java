/*
 * Binds DayEventsFragment's list field to the view with id rv_day_events in the inflated layout,
 * failing if that view is missing or is not a RecyclerView. unbind nulls the field again, and a
 * second unbind throws.
 */
package ro.ralvatro.cinemaone.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class DayEventsFragment_ViewBinding implements Unbinder {
  private DayEventsFragment target;

  public DayEventsFragment_ViewBinding(DayEventsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_day_events, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DayEventsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
