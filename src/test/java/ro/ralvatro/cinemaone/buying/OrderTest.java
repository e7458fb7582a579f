/*
 * Tests placing an order from the filled 144-lei cart against StubServer: the success path through
 * the payment page and back to the buying screens, a failing order call, and the checks that stop
 * an order. openOrder drives the cart's Buy confirmation and keeps both the cart controller and
 * the intent the cart sent. This lets a test later bring the cart back and deliver the order
 * screen's result to it. Ordering runs asynchronously, so each step waits for the next dialog
 * message. Server records are read as copies taken under the store lock.
 */
package ro.ralvatro.cinemaone.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.ui.activity.CreateOrderActivity;
import ro.ralvatro.cinemaone.ui.activity.HomeActivity;
import ro.ralvatro.cinemaone.ui.activity.ProductCategoryActivity;
import ro.ralvatro.cinemaone.ui.activity.ShoppingCartActivity;
import ro.ralvatro.cinemaone.utils.ShoppingCart;
import stub.server.StubServer;

public class OrderTest extends BuyingTestCase {

    /**
     * Kept so the success test can restart the cart after the order screen closes.
     */
    private ActivityController<ShoppingCartActivity> cartController;
    /**
     * The intent the cart sent to open the order screen. Its extras are checked, and it is passed
     * back as the request when the result is delivered.
     */
    private Intent orderIntent;

    /** The cart filled, Buy confirmed: the order screen from the intent the cart sends. */
    private CreateOrderActivity openOrder() throws Exception {
        // Buy asks for confirmation on a platform dialog, and confirming starts the order screen.
        // The cart is then paused and stopped, as it would be behind that screen.
        fillCart();
        cartController = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        click(cartController.get(), R.id.btn_buy);
        assertEquals(cartController.get().getString(R.string.buy_products_confirmation), latestMessage());
        pressPlatformDialog(DialogInterface.BUTTON_POSITIVE);
        orderIntent = nextStarted(cartController.get());
        cartController.pause().stop();
        return Robolectric.buildActivity(CreateOrderActivity.class, orderIntent).setup().get();
    }

    /** Order pressed: OK on the campaign dialog, then waits for the payment notice. */
    private static void orderUpToPaymentNotice(CreateOrderActivity order) {
        // Ordering first shows the campaign points dialog with 5 as its count. After OK comes the
        // payment notice that mentions the 10-minute limit. Both steps wait because the screen
        // talks to the server off the main flow.
        click(order, R.id.btn_order);
        waitFor(() -> order.getString(R.string.campaign_buy_all_points_gathered, "5").equals(latestMessage()));
        click(latestDialog().getButton(OK));
        waitFor(() -> latestMessage().contains("maxim 10 minute"));
    }

    private static String orangeStatus(String code) {
        // Reads the code's status from a copy of the server record.
        return serverObject("orange_codes", "code", code).get("status").getAsString();
    }

    @Test
    public void ordersTheCartOpensThePaymentPageAndLeavesTheBuyingScreens() throws Exception {
        CreateOrderActivity order = openOrder();
        // The cart passes 3 current points on to the order screen.
        assertEquals(3.0f, orderIntent.getFloatExtra("current_points", 0), 0);
        // The contact fields arrive prefilled, and the phone is changed to check that it gets
        // saved.
        assertEquals("Pop", text(order, R.id.et_last_name));
        assertEquals("Locuri: R1 L1, R1 L2, R7 L1, R7 L2", text(order, R.id.tv_seats));
        ((EditText) order.findViewById(R.id.et_phone)).setText("0722999888");

        orderUpToPaymentNotice(order);
        // The orange code is already locked on the server when the payment notice shows, before OK
        // sends the order.
        assertEquals("locked", orangeStatus("ORG100001"));
        assertTrue(latestMessage().startsWith("Iti multumim ca ai ales pachetul One For Two."));
        click(latestDialog().getButton(OK));
        // OK on the notice places the order, and the screen then finishes.
        waitFor(order::isFinishing);

        // On success the screen reports RESULT_OK and opens the payment page in a browser, then
        // the home screen. It also empties the cart and saves the new phone in the settings.
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        Intent browser = nextStarted(order);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(HomeActivity.class.getName(), nextStarted(order).getComponent().getClassName());
        assertTrue(ShoppingCart.INSTANCE.getTickets().isEmpty());
        assertEquals(0.0, ShoppingCart.INSTANCE.getGrandTotal(), 0);
        assertEquals("0722999888", AppApplication.getSettings().getUserInfo().getPhone());

        // The placed order stays unpaid and holds the seats in order, the 144 total and the phone.
        JsonObject placed = serverObject("orders", "id_order", 1);
        assertFalse(placed.get("paid").getAsBoolean());
        assertEquals("1003,1004,1073,1074", placed.get("seats_ids").getAsString());
        assertEquals(144.0, placed.get("total").getAsDouble(), 0.001);
        assertEquals("0722999888", placed.get("phone").getAsString());
        // The first "#" field lists product names separated by commas, compared as a set so their
        // order does not matter.
        String[] products = placed.get("products").getAsString().split("#");
        assertEquals(new HashSet<>(Arrays.asList("Popcorn mic", "Cola 0.5 L")), new HashSet<>(Arrays.asList(products[0].split(","))));
        // The menu reads name#quantity#price. Its options read menu id 41, a colon, then the
        // option ids 12 and 22, each followed by a comma.
        assertEquals("Meniu Solo#1#21.00", placed.get("menus").getAsString());
        assertEquals("41:12,22,", placed.get("menu_options").getAsString());
        // Once the order is placed, the locked code becomes used.
        assertEquals("used", orangeStatus("ORG100001"));
        // The browser URL is fetched from StubServer, and the page shows the order's code and the
        // "Neplătită" state.
        try (InputStream page = new URL(browser.getDataString()).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains(placed.get("code").getAsString()) && html.contains("Neplătită"));
        }

        // On the way back the cart gets the answer between onStart and onResume, and closes with it.
        ShoppingCartActivity cart = cartController.get();
        cartController.restart().start();
        shadowOf(cart).receiveResult(orderIntent, Activity.RESULT_OK, null);
        cartController.resume();
        // The cart closes with RESULT_OK and starts nothing further.
        assertTrue(cart.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cart).getResultCode());
        assertNull(nextStarted(cart));
        // The categories screen that opened the cart also closes with RESULT_OK when the cart
        // returns it, so the whole chain of buying screens closes.
        ProductCategoryActivity categories = Robolectric.buildActivity(ProductCategoryActivity.class).setup().get();
        click(categories, R.id.btn_continue_to_cart);
        shadowOf(categories).receiveResult(nextStarted(categories), Activity.RESULT_OK, null);
        assertTrue(categories.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
    }

    @Test
    public void anOrderThatFailsUnlocksTheOrangeCodeAndKeepsTheCart() throws Exception {
        CreateOrderActivity order = openOrder();
        orderUpToPaymentNotice(order);
        assertEquals("locked", orangeStatus("ORG100001"));
        synchronized (StubServer.store()) {
            // With the store's tokens cleared, the order call that OK sends fails on the server.
            StubServer.store().tokens.clear();
        }
        click(latestDialog().getButton(OK));
        // A failed order puts the code back to free. The screen stays open with the cart untouched
        // and no order stored.
        waitFor(() -> "free".equals(orangeStatus("ORG100001")));
        assertEquals(AppApplication.getInstance().getString(R.string.err_order_try_again_later), ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
        assertEquals(144.0, ShoppingCart.INSTANCE.getGrandTotal(), 0.001);
        assertTrue(StubServer.store().list("orders").isEmpty());
    }

    @Test
    public void missingContactDataAndATakenSeatStopTheOrder() throws Exception {
        CreateOrderActivity order = openOrder();
        ((EditText) order.findViewById(R.id.et_address)).setText(" ");
        click(order, R.id.btn_order);
        assertEquals(order.getString(R.string.err_order_fields_required), ShadowToast.getTextOfLatestToast());

        // Another account books seat 1004 (R1 L2) before the order is sent.
        synchronized (StubServer.store()) {
            JsonObject booking = new JsonObject();
            booking.addProperty("id_event", EVENT);
            booking.addProperty("seats_ids", "1004");
            booking.addProperty("account", "ion.ionescu@example.com");
            StubServer.store().array("bookings").add(booking);
        }
        ((EditText) order.findViewById(R.id.et_address)).setText("Str. Lungă 3, Brașov");
        orderUpToPaymentNotice(order);
        click(latestDialog().getButton(OK));
        // The taken seat is reported by its label. After OK the screen closes with
        // RESULT_CANCELED, the cart is kept and no order is stored.
        waitFor(() -> "Locul R1 L2 nu mai este liber".equals(latestMessage()));
        click(latestDialog().getButton(OK));
        assertTrue(order.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(order).getResultCode());
        assertEquals(144.0, ShoppingCart.INSTANCE.getGrandTotal(), 0.001);
        assertTrue(StubServer.store().list("orders").isEmpty());
    }
}
