/*
 * Lists the ticket fees in the cart, one row per Fee, with its name, its unit price to two
 * decimals, the quantity from ShoppingCart and a row total in lei. How the total is computed
 * depends on the fee name and its tickets number.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.models.Fee;
import ro.ralvatro.cinemaone.utils.ShoppingCart;

public class CartTicketsAdapter extends RecyclerView.Adapter<CartTicketsAdapter.CartTicketHolder> {

    public static class CartTicketHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_cart_ticket_details)
        TextView mTicketDetails;

        @BindView(R.id.tv_cart_tickets_price)
        TextView mTicketsPrice;

        public CartTicketHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private List<Fee> tickets;

    private RecyclerView mRecyclerView;

    public CartTicketsAdapter(List<Fee> tickets) {
        this.tickets = tickets;
    }

    @Override
    public CartTicketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cart_ticket, parent, false);

        return new CartTicketHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CartTicketHolder holder, int position) {

        Fee currentTicket = tickets.get(position);
        // Quantity is read from the shared cart on each bind, so a rebind shows the current count.
        Integer ticketQuantity = ShoppingCart.INSTANCE.getTicketQuantity(currentTicket);
        // Pattern #0.00 keeps at least one integer digit and exactly two decimals, so 7.5 prints
        // as 7.50 and 0.5 as 0.50.
        DecimalFormat f = new DecimalFormat("#0.00");
        String ticketPrice = f.format(currentTicket.getPrice());

        String ticketDetails = currentTicket.getName() + " - " + ticketPrice + " (" + ticketQuantity + ")";

        float totalTicketsPrice = 0;
        // Names containing One4Two are charged price times quantity. Other fees divide price times
        // quantity by their tickets number, e.g. price 30, quantity 4 and tickets number 2 give
        // 60. A tickets number of 0 gives a total of 0 instead of dividing.
        if(currentTicket.getName().contains("One4Two"))
            totalTicketsPrice = currentTicket.getPrice() * ticketQuantity;
        else
            if(currentTicket.getTicketsNumber() != 0)
                totalTicketsPrice = currentTicket.getPrice() * ticketQuantity / currentTicket.getTicketsNumber();
               else
                   totalTicketsPrice = 0;




        holder.mTicketDetails.setText(ticketDetails);
        holder.mTicketsPrice.setText(f.format(totalTicketsPrice) + " lei");

    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }
}
