/*
 * Connects a TicketDetailsActivity to its layout. The constructor finds each view by id in the
 * source view, casts it and stores it in the activity's public field, then wires the two buttons
 * to the activity's click methods. The one-argument constructor uses the window's decor view as
 * the source. unbind reverses all of this and works once per binding; a second call throws because
 * target is already null.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class TicketDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TicketDetailsActivity target;

  /**
   * Kept so that unbind can detach the listener even after the activity's button field has been
   * cleared.
   */
  private View viewBtnAddToCalendar;

  /**
   * Kept for the same reason as the calendar button: unbind uses it to remove the listener.
   */
  private View viewBtnShowTickets;

  @UiThread
  public TicketDetailsActivity_ViewBinding(TicketDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketDetailsActivity_ViewBinding(final TicketDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type fails here with the quoted
    // field name in the message, instead of surfacing later as a null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvCinema = Utils.findRequiredViewAsType(source, R.id.tv_cinema, "field 'mTvCinema'", TextView.class);
    target.mTvMovie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'mTvMovie'", TextView.class);
    target.mIvPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'mIvPoster'", ImageView.class);
    target.mTvEvent = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'mTvEvent'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
    target.mTvSeats = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'mTvSeats'", TextView.class);
    target.mIvQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQRCode'", ImageView.class);
    target.mOverlayLayer = Utils.findRequiredView(source, R.id.overlay_layer, "field 'mOverlayLayer'");
    // The button is found once and used for both the field and the listener, which is why the
    // description string names both.
    view = Utils.findRequiredView(source, R.id.btn_add_to_calendar, "field 'mBtnAddToCalendar' and method 'onBtnAddToCalendarClick'");
    target.mBtnAddToCalendar = Utils.castView(view, R.id.btn_add_to_calendar, "field 'mBtnAddToCalendar'", Button.class);
    viewBtnAddToCalendar = view;
    // The debouncing listener ignores further clicks until the current click has been handled, so
    // fast repeated taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAddToCalendarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_tickets, "field 'mBtnShowTickets' and method 'onShowTicketsClick'");
    target.mBtnShowTickets = Utils.castView(view, R.id.btn_show_tickets, "field 'mBtnShowTickets'", Button.class);
    viewBtnShowTickets = view;
    // The tickets button gets the same debounced forwarding, here to onShowTicketsClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowTicketsClick();
      }
    });
    target.mProductsTitle = Utils.findRequiredViewAsType(source, R.id.tv_products_title, "field 'mProductsTitle'", TextView.class);
    target.mProducts = Utils.findRequiredViewAsType(source, R.id.tv_products, "field 'mProducts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketDetailsActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mTvCinema = null;
    target.mTvMovie = null;
    target.mIvPoster = null;
    target.mTvEvent = null;
    target.mTvCode = null;
    target.mTvTotal = null;
    target.mTvRoom = null;
    target.mTvSeats = null;
    target.mIvQRCode = null;
    target.mOverlayLayer = null;
    target.mBtnAddToCalendar = null;
    target.mBtnShowTickets = null;
    target.mProductsTitle = null;
    target.mProducts = null;

    // Removing the listeners stops the buttons from holding the anonymous classes that capture
    // target.
    viewBtnAddToCalendar.setOnClickListener(null);
    viewBtnAddToCalendar = null;
    viewBtnShowTickets.setOnClickListener(null);
    viewBtnShowTickets = null;
  }
}
