package ro.ralvatro.cinemaone.buying;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ro.ralvatro.cinemaone.AppTestCase;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Event;
import ro.ralvatro.cinemaone.database.models.Fee;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.services.GetMoviesService;
import ro.ralvatro.cinemaone.services.GetProductsService;
import ro.ralvatro.cinemaone.ui.activity.FeeActivity;
import ro.ralvatro.cinemaone.utils.KeyValue;
import ro.ralvatro.cinemaone.utils.ShoppingCart;
import stub.server.Store;
import stub.server.StubServer;

/** A session at cinema 1 with an empty cart and database; the buying screens reached as the app reaches them. */
abstract class BuyingTestCase extends AppTestCase {

    /** Cinema 1, "Ultimul tren spre Sinaia", Sala 1, fees 1-6 (Adult 28, One4Two 48 for two, Orange 14, campaign 0). */
    static final int EVENT = 5001;

    @Before
    public void freshSession() {
        ShoppingCart.INSTANCE.emptyCart();
        logIn();
    }

    static DatabaseHandler db() {
        return DatabaseHandler.getInstance(AppApplication.getInstance());
    }

    /**
     * The database as the seat map leaves it before Buy: the programme, and the event's fees from
     * the server stamped with the event. Gives the event's database id.
     */
    static long eventFromSeatMap(int idEvent) throws Exception {
        runService(GetMoviesService.class);
        Event event = db().getEventByEventID(idEvent);
        assertNotNull(event);
        List<Fee> fees = new ArrayList<>();
        synchronized (StubServer.store()) {
            for (JsonElement idFee : StubServer.store().find("events", "id_event", idEvent).getAsJsonArray("fee_ids")) {
                JsonObject fee = StubServer.store().find("fees", "id_fee", idFee.getAsInt());
                fees.add(new Gson().fromJson(fee, Fee.class));
            }
        }
        for (Fee fee : fees) {
            fee.setCinemaID(event.getCinemaID());
            fee.setEventID(event.getEventID());
        }
        db().setFees(fees);
        return event.getDbId();
    }

    /** The intent RoomActivity's Buy sends: seats in tap order, sofas as "parent##child" joined by "&&&". */
    static Intent buyIntent(long dbIdEvent, String labels, int[] seatIds, String sofas, boolean showCampaign) {
        return new Intent(AppApplication.getInstance(), FeeActivity.class)
                .putExtra("campaign_details", (java.io.Serializable) null)
                .putExtra("show_campaign_category", showCampaign)
                .putExtra("campaign_category_id", (java.io.Serializable) Integer.valueOf(6))
                .putExtra("id_event", dbIdEvent)
                .putExtra("seats_labels", labels)
                .putExtra("seats_ids", seatIds)
                .putExtra("canapele_seats", sofas)
                .putExtra("id_booking", 0L);
    }

    /**
     * The cart as the fee and product screens leave it: R7 L1-L2 (a sofa, One4Two 48), R1 L1 Adult 28
     * and R1 L2 Orange 14 with code ORG100001; 2 x Popcorn mic 12, 1 x Cola 9; a Meniu Solo 21 with
     * Popcorn mediu and orange juice. 144 lei in all. Gives the event's database id.
     */
    static long fillCart() throws Exception {
        long event = eventFromSeatMap(EVENT);
        runService(GetProductsService.class);
        Fee[] fees = new Fee[7];
        for (Fee fee : db().getFees(1, EVENT)) {
            fees[fee.getFeeId()] = fee;
        }
        ShoppingCart cart = ShoppingCart.INSTANCE;
        cart.addTickets(new ArrayList<>(Arrays.asList(fees[4], fees[1], fees[5])));
        cart.addTicketExtras(event, 0, "R1 L1, R1 L2, R7 L1, R7 L2", new int[]{1003, 1004, 1073, 1074}, 1,
                new int[]{4, 4, 1, 5}, new int[]{4, 4, 1, 5}, 90f, new String[]{"ORG100001"});
        cart.incrementProductQuantity(product(11));
        cart.incrementProductQuantity(product(11));
        cart.incrementProductQuantity(product(21));
        cart.addMenuToShoppingWithOptions(product(41), new ArrayList<>(Arrays.asList(
                new KeyValue("12", "Popcorn mediu"), new KeyValue("22", "Suc de portocale 0.5 L"))));
        return event;
    }

    /** The stored product with this server id, as the product list reads it. */
    static Product product(int id) {
        for (int category = 1; category <= 4; category++) {
            for (Product product : db().getProductsByCategoryID(category)) {
                if (product.getID() == id) {
                    return product;
                }
            }
        }
        throw new AssertionError("no product " + id);
    }

    /** Marks the order paid, as only the billing service could; the stand-in's page never does. */
    static void markPaid(String orderCode) {
        synchronized (StubServer.store()) {
            StubServer.store().find("orders", "code", orderCode).addProperty("paid", true);
        }
    }

    static JsonObject serverObject(String collection, String field, Object value) {
        synchronized (StubServer.store()) {
            return Store.copy(StubServer.store().find(collection, field, value));
        }
    }

    /** Lays the list out and returns the item view shown at the position. */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return (AlertDialog) dialog;
    }

    /** Presses the button of the latest platform AlertDialog (the screens that use android.app's). */
    static void pressPlatformDialog(int which) {
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    /** The message of the dialog shown last, "" when none. */
    static String latestMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static final int OK = DialogInterface.BUTTON_POSITIVE;
}
