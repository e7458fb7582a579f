/*
 * Checks the ticket list, ticket details and ticket-code screens against orders placed through the
 * app's own Retrofit client on the stub server. Each test places a seat-and-popcorn order and a
 * products-only order, then marks one or both paid. It runs `GetOrdersService` itself and waits
 * for the list to fill. The list only shows orders once they are paid, so the first test sees one
 * row and the second sees two.
 */
package ro.ralvatro.cinemaone.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.OrderResult;
import ro.ralvatro.cinemaone.services.GetOrdersService;
import ro.ralvatro.cinemaone.ui.activity.TicketCodesActivity;
import ro.ralvatro.cinemaone.ui.activity.TicketDetailsActivity;
import ro.ralvatro.cinemaone.ui.activity.TicketListActivity;
import ro.ralvatro.cinemaone.ui.adapter.TicketsCursorAdapter.TicketViewHolder;
import stub.server.StubServer;

public class TicketsTest extends BuyingTestCase {

    /** Places an order through the app's client, as CreateOrderActivity does; gives its payment URL. */
    private static String placeOrder(int idEvent, String seats, String fees, String products, String counts) {
        // A one-element array lets the anonymous callback store the result while the reference
        // stays effectively final.
        final String[] url = new String[1];
        CinemaApiClient.getCinemaService().addMixtOrder("Ana", "Pop", EMAIL, "0722000111", "", "Str. Republicii 10", 1,
                idEvent, seats, fees, fees, 0f, 1, "", products, counts, "", "0", "", "", "", new Callback<OrderResult>() {
                    @Override
                    public void success(OrderResult result, Response response) {
                        url[0] = result.getUrl();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed request is rethrown, so it surfaces as an error instead of
                        // leaving `url[0]` null.
                        throw error;
                    }
                });
        // Blocks until `success` has stored the URL, because the call returns before the response
        // arrives.
        waitFor(() -> url[0] != null);
        return url[0];
    }

    private static void assertQrShown(View root) {
        // The casts make the assertion fail unless the QR view holds a `BitmapDrawable` with a
        // non-null bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) root.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap());
    }

    @Test
    public void listsThePaidOrdersWithTheirQrAndTicketCodes() throws Exception {
        // The first order books seats 1003 and 1004 and two units of product 11. The second has no
        // event, only product 21, and stays unpaid here, which is why the list shows one row.
        placeOrder(EVENT, "1003,1004", "1,1", "11", "2");
        placeOrder(0, "", "", "21", "1");
        markPaid("C1000001");

        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        runService(GetOrdersService.class);
        waitFor(() -> list.mAdapter.getItemCount() == 1);
        View row = row(list.mRecyclerView, 0);
        assertEquals("Ultimul tren spre Sinaia", text(row, R.id.tv_movie));
        assertEquals("Locuri: R1 L1, R1 L2", text(row, R.id.tv_seats));
        assertEquals("Cod comandă: C1000001", text(row, R.id.tv_code));

        click(row.findViewById(R.id.ticket_item));
        Intent details = nextStarted(list);
        assertEquals(TicketDetailsActivity.class.getName(), details.getComponent().getClassName());
        TicketDetailsActivity ticket = Robolectric.buildActivity(TicketDetailsActivity.class, details).setup().get();
        // The details show the order total, with the products line reading two popcorns at 12.00
        // each.
        assertEquals("Total: 80,00 lei", text(ticket, R.id.tv_total));
        assertEquals("2 x Popcorn mic - 12.00 lei", text(ticket, R.id.tv_products));
        assertQrShown(ticket.getWindow().getDecorView());

        click(ticket, R.id.btn_show_tickets);
        Intent codes = nextStarted(ticket);
        // One code per booked seat, numbered after the order code and joined by commas in the
        // `tickets_codes` extra. The code screen therefore shows 2 rows.
        assertEquals("C1000001-01,C1000001-02", codes.getStringExtra("tickets_codes"));
        TicketCodesActivity qrs = Robolectric.buildActivity(TicketCodesActivity.class, codes).setup().get();
        RecyclerView tickets = qrs.findViewById(R.id.rv_tickets);
        assertEquals(2, tickets.getAdapter().getItemCount());
        assertQrShown(row(tickets, 1));
    }

    @Test
    public void aRowReboundFromATicketToProductsOnlyAndBackShowsOnlyItsOwn() {
        // The store is edited while holding its monitor, so the change does not interleave with
        // other code synchronizing on the same object.
        synchronized (StubServer.store()) {
            // Giving movie 101 a poster makes the ticket row load a background image, which the
            // rebind must later clear.
            StubServer.store().find("movies", "id_movie", 101).addProperty("poster", POSTER);
        }
        placeOrder(EVENT, "1003,1004", "1,1", "11", "2");
        placeOrder(0, "", "", "21", "1");
        markPaid("C1000001");
        markPaid("C1000002");
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        runService(GetOrdersService.class);
        waitFor(() -> list.mAdapter.getItemCount() == 2);
        // The test does not fix the order of the two rows, so the ticket row's position is found
        // from its code; `1 - ticket` is then the other row.
        int ticket = text(row(list.mRecyclerView, 0), R.id.tv_code).endsWith("C1000001") ? 0 : 1;
        TicketViewHolder holder = (TicketViewHolder) list.mRecyclerView.findViewHolderForAdapterPosition(ticket);
        ImageView background = holder.itemView.findViewById(R.id.iv_poster_background);
        View overlay = holder.itemView.findViewById(R.id.overlay);
        // The overlay colour is recorded from the ticket binding so the rebind back can be
        // compared with it.
        int ticketOverlay = ((ColorDrawable) overlay.getBackground()).getColor();
        waitForImage(background);

        // The same holder is rebound to the products-only order. Date, seats and poster must be
        // cleared, not kept from the ticket.
        list.mAdapter.bindViewHolder(holder, 1 - ticket);
        assertEquals("", text(holder.itemView, R.id.tv_date));
        assertEquals("", text(holder.itemView, R.id.tv_seats));
        assertNull(background.getDrawable());
        // Binding back to the ticket must restore its own overlay colour, whatever the
        // products-only binding set.
        list.mAdapter.bindViewHolder(holder, ticket);
        assertEquals(ticketOverlay, ((ColorDrawable) overlay.getBackground()).getColor());
    }
}
