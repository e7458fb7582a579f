/*
 * Feeds chosen locations to the location updates service and to the location screen, and checks
 * the notifications and settings that result. Before each test, location permission is granted,
 * the user is logged in and the service is started. The service's private location callback is
 * then taken by reflection, so moveTo hands it fixes directly. Positions lie a set distance due
 * north of the Brasov cinema. The promo is expected at 800 metres but not at 1500. Booking
 * reminders are expected only within 500 metres and only for bookings starting soon.
 */
package ro.ralvatro.cinemaone.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import ro.ralvatro.cinemaone.AppTestCase;
import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Booking;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.services.LocationUpdatesService;
import ro.ralvatro.cinemaone.ui.activity.BookingDetailsActivity;
import ro.ralvatro.cinemaone.ui.activity.LocationActivity;
import stub.server.StubServer;

public class LocationTest extends AppTestCase {

    /**
     * Notification id the promo is expected under; reminders are found by title instead.
     */
    private static final int PROMO = 2344;

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    private LocationCallback callback;

    @Before
    public void startService() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        logIn();
        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class).create().startCommand(0, 1).get();
        // The field name must match the service's callback field; fixes delivered through it do
        // not need any real location source.
        callback = ReflectionHelpers.getField(service, "locationCallback");
    }

    /** A location the given distance north of the Brasov cinema (cinema 1, the chosen one). */
    private static Location northOfBrasov(double metres) {
        Location location = new Location("test");
        // One degree of latitude is about 111195 metres, so 800 m adds 800 / 111195 ≈ 0.0072
        // degrees; the longitude stays the cinema's.
        location.setLatitude(45.6427 + metres / 111195.0);
        location.setLongitude(25.5887);
        return location;
    }

    private void moveTo(Location location) {
        callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    /**
     * Used where nothing should be posted: one second of wall time passes so that an absent
     * notification is not judged too early.
     */
    private static void settle() {
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    private static String todaysPromo() {
        synchronized (StubServer.store()) {
            return StubServer.store().find("daily_promos", "weekday", LocalDate.now().getDayOfWeek().getValue())
                    .get("daily_promo").getAsString();
        }
    }

    /**
     * Reminders are picked out from the promo by their title, the booking confirmation string.
     */
    private List<Notification> reminders() {
        List<Notification> found = new ArrayList<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (app.getString(R.string.notification_booking_confirm).equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                found.add(n);
            }
        }
        return found;
    }

    private static Booking bookToday(long minutesFromNow) {
        // The date is formatted to whole minutes, so seconds are dropped: at 12:00:45, a booking
        // 10 minutes ahead is stored as 12:10.
        Date at = new Date(System.currentTimeMillis() + minutesFromNow * 60000);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        Booking booking = new Booking();
        booking.setCinemaID(1);
        booking.setMovie("Ultimul tren spre Sinaia");
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(at);
        // Near midnight a later show would fall on tomorrow: keep it on today's last minute.
        booking.setDate(date.startsWith(day) ? date : day + " 23:59");
        DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).addBooking(booking);
        return booking;
    }

    @Test
    public void nearTheCinemaTheDailyPromoIsPostedOnceUntilItChanges() {
        moveTo(northOfBrasov(1500));
        settle();
        assertNull(shadowOf(manager).getNotification(PROMO));

        moveTo(northOfBrasov(800));
        String promo = todaysPromo();
        waitFor(() -> shadowOf(manager).getNotification(PROMO) != null);
        Notification posted = shadowOf(manager).getNotification(PROMO);
        assertEquals(app.getString(R.string.channel_id), posted.getChannelId());
        assertEquals(promo, posted.extras.getString(Notification.EXTRA_TEXT));
        // With no bookings in this test, being near enough for the promo adds no reminder.
        assertTrue(reminders().isEmpty());

        // After cancelling, a further close fix must not post the same promo text again; only the
        // changed store text below brings it back.
        manager.cancelAll();
        moveTo(northOfBrasov(700));
        settle();
        assertNull(shadowOf(manager).getNotification(PROMO));

        synchronized (StubServer.store()) {
            StubServer.store().find("daily_promos", "weekday", LocalDate.now().getDayOfWeek().getValue())
                    .addProperty("daily_promo", "Azi: nachos gratuit la orice film.");
        }
        moveTo(northOfBrasov(700));
        waitFor(() -> shadowOf(manager).getNotification(PROMO) != null);
        assertEquals("Azi: nachos gratuit la orice film.", shadowOf(manager).getNotification(PROMO).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void within500MetresOnlyABookingStartingWithin40MinutesIsRemindedOnce() {
        Booking soon = bookToday(10);
        bookToday(120);

        moveTo(northOfBrasov(600));
        // At 600 metres no reminder is expected yet, even for the booking 10 minutes away.
        assertTrue(reminders().isEmpty());

        moveTo(northOfBrasov(300));
        // At 300 metres only the 10-minute booking is reminded; the 120-minute one falls outside
        // the 40-minute window.
        assertEquals(1, reminders().size());
        Intent open = shadowOf(reminders().get(0).contentIntent).getSavedIntent();
        assertEquals(BookingDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(soon.getDbId(), open.getLongExtra("id_booking", 0));
        // The reminder's tap opens that booking's details with confirmation enabled.
        assertTrue(open.getBooleanExtra("confirm_enabled", false));

        manager.cancelAll();
        moveTo(northOfBrasov(200));
        // A booking already reminded is not reminded again on a later, closer fix.
        assertTrue(reminders().isEmpty());
    }

    /** Instrumented, the service reads Robolectric's still clock: both reminders fall in one millisecond. */
    @Test
    @Config(instrumentedPackages = "ro.ralvatro.cinemaone.services")
    public void twoBookingsRemindedInOneUpdateEachOpenTheirOwnBooking() {
        // Both bookings start within 40 minutes, so one fix yields two reminders; collecting the
        // booking ids from their tap intents into a set shows that each opens a different booking.
        Booking first = bookToday(10);
        Booking second = bookToday(20);

        moveTo(northOfBrasov(300));
        Set<Long> opened = new HashSet<>();
        for (Notification reminder : reminders()) {
            opened.add(shadowOf(reminder.contentIntent).getSavedIntent().getLongExtra("id_booking", 0));
        }
        assertEquals(new HashSet<>(Arrays.asList(first.getDbId(), second.getDbId())), opened);
    }

    @Test
    public void locationScreenShowsTheCurrentLocationAndSavesItWithDetails() {
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        screen.findViewById(R.id.btn_show).performClick();
        // The screen's own callback is taken after the show button is pressed and is given a fix
        // at the cinema's position.
        LocationCallback screenCallback = ReflectionHelpers.getField(screen, "locationCallback");
        Location here = northOfBrasov(0);
        screenCallback.onLocationResult(LocationResult.create(Collections.singletonList(here)));
        TextView current = screen.findViewById(R.id.tv_current_location);
        // The latitude is shown as the raw double, followed by a comma, a space and the longitude.
        assertEquals(here.getLatitude() + ", 25.5887", current.getText().toString());

        ((TextView) screen.findViewById(R.id.et_current_location_details)).setText("Intrarea principală");
        // Idling the main looper runs any pending main-thread work from the text change before the
        // save click.
        shadowOf(Looper.getMainLooper()).idle();
        click(screen.findViewById(R.id.btn_save));
        assertEquals(screen.getString(R.string.location_saved), ShadowToast.getTextOfLatestToast());
        Settings settings = AppApplication.getSettings();
        assertEquals(here.getLatitude(), settings.getLatitude(), 1e-9);
        assertEquals(25.5887, settings.getLongitude(), 1e-9);
        assertEquals("Intrarea principală", settings.getLocationDetails());

        // A new screen must read the saved settings back into its last-saved fields.
        LocationActivity again = Robolectric.buildActivity(LocationActivity.class).setup().get();
        assertEquals(current.getText().toString(), ((TextView) again.findViewById(R.id.tv_last_location_saved)).getText().toString());
        assertEquals("Intrarea principală", ((TextView) again.findViewById(R.id.tv_last_location_saved_details)).getText().toString());
    }
}
