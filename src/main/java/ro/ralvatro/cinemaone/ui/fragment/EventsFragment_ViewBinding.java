/*
 * Sets EventsFragment's room container field from the view with id ll_events, failing if that view
 * is missing or is not a LinearLayout. unbind nulls the field, and a second unbind throws.
 */
package ro.ralvatro.cinemaone.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class EventsFragment_ViewBinding implements Unbinder {
  private EventsFragment target;

  public EventsFragment_ViewBinding(EventsFragment target, View source) {
    this.target = target;

    target.mEventsGrid = Utils.findRequiredViewAsType(source, R.id.ll_events, "field 'mEventsGrid'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EventsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventsGrid = null;
  }
}
