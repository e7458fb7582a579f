/*
 * Tests of what a user does with an existing booking: listing it from the server, cancelling it,
 * confirming it near the cinema, buying tickets from it, handling location permission and opening
 * the reminder notification. Each test creates a booking through BookingTestCase.book, then opens
 * BookingListActivity or BookingDetailsActivity by hand. It checks the effects in the local
 * database, the StubServer store, the alarm manager and the intents that were started. The helpers
 * answer the confirmation dialog and deliver location fixes in the way the app would receive them.
 */
package ro.ralvatro.cinemaone.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Booking;
import ro.ralvatro.cinemaone.services.GetBookingsService;
import ro.ralvatro.cinemaone.services.GetMoviesService;
import ro.ralvatro.cinemaone.ui.activity.BookingDetailsActivity;
import ro.ralvatro.cinemaone.ui.activity.BookingListActivity;
import ro.ralvatro.cinemaone.ui.activity.FeeActivity;
import ro.ralvatro.cinemaone.ui.activity.RoomActivity;
import ro.ralvatro.cinemaone.ui.adapter.BookingsCursorAdapter.BookingViewHolder;
import ro.ralvatro.cinemaone.ui.receiver.BookingReceiver;
import ro.ralvatro.cinemaone.utils.BookingStateEnum;
import stub.server.StubServer;

public class BookingsTest extends BookingTestCase {

    /**
     * Opens the details screen by the booking's local database id, not its server code.
     */
    private static BookingDetailsActivity details(Booking booking) {
        Intent intent = new Intent(AppApplication.getInstance(), BookingDetailsActivity.class).putExtra("id_booking", booking.getDbId());
        return Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup().get();
    }

    /**
     * Presses "yes" on the latest confirmation dialog. Cancel and confirm both ask for one before
     * they act.
     */
    private static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Reaches the private locationCallback by reflection and passes it one fix, as the fused
     * location provider would. Renaming that field makes this throw NoSuchFieldException.
     */
    private static void locate(BookingDetailsActivity details, double latitude, double longitude) throws Exception {
        Field field = BookingDetailsActivity.class.getDeclaredField("locationCallback");
        field.setAccessible(true);
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        ((LocationCallback) field.get(details)).onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    /**
     * Reads the state id the server holds for the booking with this code, under the store's lock.
     */
    private static int serverState(String code) {
        synchronized (StubServer.store()) {
            return StubServer.store().find("bookings", "code", code).get("id_booking_state").getAsInt();
        }
    }

    @Test
    public void listShowsTheUsersBookingsFromTheServer() throws Exception {
        Booking booking = book(loadEvent(5003), "R3 L3, R3 L4", 1027, 1028);
        // Empties the local bookings, so the list can only show what GetBookingsService fetches
        // from the server.
        DatabaseHandler.getInstance(AppApplication.getInstance()).removeAllBookings();

        BookingListActivity list = Robolectric.buildActivity(BookingListActivity.class).setup().get();
        // The list starts the service on creation. Robolectric only records it, so the test runs
        // it.
        Intent service = shadowOf(list.getApplication()).getNextStartedService();
        assertEquals(GetBookingsService.class.getName(), service.getComponent().getClassName());
        runService(service);
        RecyclerView rv = list.findViewById(R.id.rv_bookings);
        // Waits for both the adapter count and the laid-out row, since the row is read next.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        View item = rv.getChildAt(0);
        assertTrue(((TextView) item.findViewById(R.id.tv_code)).getText().toString().contains(booking.getCode()));
        assertTrue(((TextView) item.findViewById(R.id.tv_seats)).getText().toString().contains("R3 L3, R3 L4"));

        item.findViewById(R.id.booking_item).performClick();
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        assertEquals(BookingDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        Booking stored = DatabaseHandler.getInstance(list).getBookingByID(toDetails.getLongExtra("id_booking", 0));
        assertEquals(booking.getCode(), stored.getCode());
        // The row opens the details screen with the local id, and that row keeps the
        // comma-separated seat ids.
        assertEquals("1027,1028", stored.getSeatsIds());
    }

    @Test
    public void aRowReboundToABookingWithoutAPosterShowsNoPoster() throws Exception {
        long dbIdEvent = loadEvent(5003);
        // Movie 101 has a poster for the first booking and an empty one for the second, so the two
        // bookings differ in their poster.
        synchronized (StubServer.store()) {
            StubServer.store().find("movies", "id_movie", 101).addProperty("poster", POSTER);
        }
        book(dbIdEvent, "R3 L3", 1027);
        synchronized (StubServer.store()) {
            StubServer.store().find("movies", "id_movie", 101).addProperty("poster", "");
        }
        book(dbIdEvent, "R3 L4", 1028);
        BookingListActivity list = Robolectric.buildActivity(BookingListActivity.class).setup().get();
        runService(shadowOf(list.getApplication()).getNextStartedService());
        waitFor(() -> list.mAdapter.getItemCount() == 2 && list.mRecyclerView.getChildCount() == 2);
        Cursor first = list.mAdapter.getItem(0);
        // The test does not fix the list order. If row 0 has an empty poster, the booking with a
        // poster is at position 1; otherwise it is at 0.
        int withPoster = first.getString(first.getColumnIndex("poster")).isEmpty() ? 1 : 0;

        BookingViewHolder row = (BookingViewHolder) list.mRecyclerView.findViewHolderForAdapterPosition(withPoster);
        ImageView small = row.itemView.findViewById(R.id.iv_poster_small);
        ImageView background = row.itemView.findViewById(R.id.iv_poster_background);
        // Both image views must first show the poster, so the rebinding below has something to
        // clear.
        waitForImage(small);
        waitForImage(background);
        // Rebinding the same holder to the booking without a poster must clear both images rather
        // than leave the previous ones.
        list.mAdapter.bindViewHolder(row, 1 - withPoster);
        assertNull(small.getDrawable());
        assertNull(background.getDrawable());
    }

    @Test
    public void cancelRemovesTheBookingAndItsRemindersAndFreesTheSeats() throws Exception {
        long dbIdEvent = loadEvent(5003);
        Booking booking = book(dbIdEvent, "R3 L3, R3 L4", 1027, 1028);
        AlarmManager alarms = (AlarmManager) AppApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        // A booking has two reminder alarms before it is cancelled.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        BookingDetailsActivity details = details(booking);
        click(details.findViewById(R.id.btn_cancel_booking));
        answerYes();
        waitFor(details::isFinishing);
        assertEquals(details.getString(R.string.book_cancel_complete), ShadowToast.getTextOfLatestToast());
        assertNull(DatabaseHandler.getInstance(details).getBookingByID(booking.getDbId()));
        // Cancelling removes both reminders along with the local row and the server record.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        synchronized (StubServer.store()) {
            assertNull(StubServer.store().find("bookings", "code", booking.getCode()));
        }
        // After cancelling, a reloaded map offers seat 1027 again.
        assertTrue(seat(openRoom(dbIdEvent), 1027).isEnabled());
    }

    @Test
    public void confirmIsAllowedNearTheCinemaAndOnlyOnce() throws Exception {
        Booking booking = book(loadEvent(5003), "R3 L3, R3 L4", 1027, 1028);
        BookingDetailsActivity details = details(booking);
        View confirm = details.findViewById(R.id.btn_confirm_booking);
        // Confirm stays disabled until a location fix arrives.
        assertFalse(confirm.isEnabled());
        // This first fix is treated as too far away, and the second as near enough, which enables
        // the button.
        locate(details, 44.4268, 26.1025);
        assertFalse(confirm.isEnabled());
        locate(details, 45.6500, 25.6000);
        assertTrue(confirm.isEnabled());

        click(confirm);
        answerYes();
        waitFor(details::isFinishing);
        assertEquals(details.getString(R.string.book_confirm_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(BookingStateEnum.CONFIRMATA.getId(), serverState(booking.getCode()));

        // A second confirmation of the same booking, from another nearby fix, is refused. The
        // toast starts with the failure message, the screen stays open and the server state is
        // unchanged.
        BookingDetailsActivity again = details(booking);
        locate(again, 45.6427, 25.5887);
        click(again.findViewById(R.id.btn_confirm_booking));
        answerYes();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith(again.getString(R.string.err_book_confirm_fail)));
        assertFalse(again.isFinishing());
        assertEquals(BookingStateEnum.CONFIRMATA.getId(), serverState(booking.getCode()));
    }

    @Test
    public void buyFromBookingOpensTheMapWithItsSeatsAndGoesOnToFees() throws Exception {
        Booking booking = book(loadEvent(5003), "R3 L3, R3 L4", 1027, 1028);
        BookingDetailsActivity details = details(booking);
        click(details.findViewById(R.id.btn_buy_tickets));
        Intent toRoom = shadowOf(details).getNextStartedActivity();
        // The map is opened for this booking, carrying its local id.
        assertEquals(booking.getDbId(), toRoom.getLongExtra("id_booking", 0));

        RoomActivity room = openRoom(toRoom);
        // The booking's own seats are shown as enabled and already selected, not as taken.
        assertTrue(seat(room, 1027).isEnabled() && seat(room, 1027).isSelected() && seat(room, 1028).isSelected());
        assertEquals(room.getString(R.string.seat_selection) + "R3 L3, R3 L4", ((TextView) room.findViewById(R.id.tv_seats)).getText().toString());
        // Buying from a booking replaces the book button with its own button.
        assertEquals(View.VISIBLE, room.findViewById(R.id.btn_buy_from_booking).getVisibility());
        assertEquals(View.INVISIBLE, room.findViewById(R.id.btn_book).getVisibility());

        click(room.findViewById(R.id.btn_buy_from_booking));
        Intent toFee = shadowOf(room).getNextStartedActivity();
        assertEquals(FeeActivity.class.getName(), toFee.getComponent().getClassName());
        assertEquals(booking.getDbId(), toFee.getLongExtra("id_booking", 0));
        // The fee screen receives the booking id and both seat ids.
        assertEquals(2, toFee.getIntArrayExtra("seats_ids").length);
    }

    @Test
    public void buyForAShowNoLongerInTheProgrammeIsRefused() throws Exception {
        Booking booking = book(loadEvent(5003), "R3 L3, R3 L4", 1027, 1028);
        synchronized (StubServer.store()) {
            // Removing the event from the server and reloading the programme takes it out of the
            // local database.
            StubServer.store().array("events").remove(serverEvent(5003));
        }
        runService(GetMoviesService.class);
        BookingDetailsActivity details = details(booking);
        // Clears earlier starts so that a null result below proves the tap started nothing.
        shadowOf(details).clearNextStartedActivities();
        click(details.findViewById(R.id.btn_buy_tickets));
        assertEquals(details.getString(R.string.err_buy_for_event_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void approximateLocationAloneStartsTheUpdates() throws Exception {
        Booking booking = book(loadEvent(5003), "R3 L3, R3 L4", 1027, 1028);
        Intent intent = new Intent(AppApplication.getInstance(), BookingDetailsActivity.class).putExtra("id_booking", booking.getDbId());
        ActivityController<BookingDetailsActivity> controller = Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup();
        BookingDetailsActivity details = controller.get();
        List<LocationCallback> started = new ArrayList<>();
        // Replaces the private location client with one that only records each
        // requestLocationUpdates call.
        ReflectionHelpers.setField(details, "fusedLocationClient", new FusedLocationProviderClient(details) {
            @Override
            public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
                started.add(callback);
                return Tasks.forResult(null);
            }
        });

        // Reads the permission request that the activity made during setup.
        ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        // Grants coarse location only and answers the request with the first permission denied and
        // the second granted. Approximate location alone must start one round of updates.
        shadowOf(AppApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, started.size());
        // Pausing and resuming starts the updates again, giving a second recorded call.
        controller.pause().resume();
        assertEquals(2, started.size());
    }

    @Test
    public void reminderNotificationOpensTheSeatMapOfTheShow() throws Exception {
        long dbIdEvent = loadEvent(5003);
        book(dbIdEvent, "R3 L3, R3 L4", 1027, 1028);
        Context context = AppApplication.getInstance();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Delivers the first alarm's saved intent straight to a new BookingReceiver, as if the
        // alarm had fired.
        Intent alarm = shadowOf(shadowOf(alarms).getScheduledAlarms().get(0).operation).getSavedIntent();

        new BookingReceiver().onReceive(context, alarm);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks the notification up by the id the receiver posts it under, and expects the app's
        // channel and the 45-minute text.
        Notification notification = shadowOf(manager).getNotification(2342);
        assertEquals(context.getString(R.string.channel_id), notification.getChannelId());
        assertEquals(context.getString(R.string.notification_45_min), shadowOf(notification).getContentText().toString());

        // Tapping the notification opens the show's seat map, where the booked seat is taken and
        // seat 1029 is free.
        Intent toRoom = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RoomActivity.class.getName(), toRoom.getComponent().getClassName());
        RoomActivity room = openRoom(toRoom);
        assertFalse(seat(room, 1027).isEnabled());
        assertTrue(seat(room, 1029).isEnabled());
    }
}
