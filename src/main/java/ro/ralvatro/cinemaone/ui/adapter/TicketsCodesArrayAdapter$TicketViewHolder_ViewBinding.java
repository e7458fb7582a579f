/*
 * Connects a TicketsCodesArrayAdapter.TicketViewHolder to the iv_qr_code image view in an inflated
 * ticket row, and clears that link on unbind.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class TicketsCodesArrayAdapter$TicketViewHolder_ViewBinding implements Unbinder {
  private TicketsCodesArrayAdapter.TicketViewHolder target;

  public TicketsCodesArrayAdapter$TicketViewHolder_ViewBinding(TicketsCodesArrayAdapter.TicketViewHolder target,
      View source) {
    this.target = target;

    target.mQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mQRCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    TicketsCodesArrayAdapter.TicketViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRCode = null;
  }
}
