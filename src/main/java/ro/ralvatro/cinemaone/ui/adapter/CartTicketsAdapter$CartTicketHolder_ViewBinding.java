/*
 * Binds one cart ticket row. The constructor finds the details and price TextViews by id in source
 * and stores them on the holder, and unbind clears them.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class CartTicketsAdapter$CartTicketHolder_ViewBinding implements Unbinder {
  private CartTicketsAdapter.CartTicketHolder target;

  public CartTicketsAdapter$CartTicketHolder_ViewBinding(CartTicketsAdapter.CartTicketHolder target,
      View source) {
    this.target = target;

    // Throws when either id is missing or its view is not a TextView.
    target.mTicketDetails = Utils.findRequiredViewAsType(source, R.id.tv_cart_ticket_details, "field 'mTicketDetails'", TextView.class);
    target.mTicketsPrice = Utils.findRequiredViewAsType(source, R.id.tv_cart_tickets_price, "field 'mTicketsPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    CartTicketsAdapter.CartTicketHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTicketDetails = null;
    target.mTicketsPrice = null;
  }
}
