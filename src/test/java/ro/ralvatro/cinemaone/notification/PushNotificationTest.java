/*
 * Delivers stub FCM data messages to the messaging service and follows the resulting notifications
 * into the list, details, movie and home screens. A push carries only a notification id. push()
 * waits until the service posts a notification under that same id, and the stored row is then read
 * from the local database by that id. Taps are checked through the intents saved in each
 * notification's pending intent; for a details push these form a back stack of home, list and
 * details. Stub store edits are made while holding the store's lock.
 */
package ro.ralvatro.cinemaone.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import ro.ralvatro.cinemaone.AppTestCase;
import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.services.FcmMessagingService;
import ro.ralvatro.cinemaone.ui.activity.HomeActivity;
import ro.ralvatro.cinemaone.ui.activity.MovieActivity;
import ro.ralvatro.cinemaone.ui.activity.NotificationActivity;
import ro.ralvatro.cinemaone.ui.activity.NotificationDetailsActivity;
import stub.server.Store;
import stub.server.StubServer;

public class PushNotificationTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);
    private DatabaseHandler db;

    @Before
    public void freshDatabase() {
        db = DatabaseHandler.getInstance(context);
    }

    private static FcmMessagingService service() {
        // A new service instance is built for each call.
        return Robolectric.buildService(FcmMessagingService.class).create().get();
    }

    /** Delivers a data push naming the notification and returns what the service posted. */
    private Notification push(long idNotification) {
        service().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("id_notification", String.valueOf(idNotification)).build());
        // The service is expected to post under the notification id itself, cast to int for the
        // lookup.
        waitFor(() -> shadowOf(manager).getNotification((int) idNotification) != null);
        return shadowOf(manager).getNotification((int) idNotification);
    }

    private static Intent[] tapTargets(Notification posted) {
        // getSavedIntents returns every intent of an activity-stack pending intent, with the
        // bottom of the stack first.
        return shadowOf(posted.contentIntent).getSavedIntents();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeRegistersTheNewTokenAndFetchesTheDevicesNotifications() {
        logIn();
        // Registering a token before home opens lets the test check that home sends it to the stub
        // server for this device.
        service().onNewToken("fcm-token-1");
        push(1);
        Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)
                .putExtra("authentication_complete", true)).setup();

        String code = AppApplication.getSettings().getCode();
        // The device row is matched by the code in the settings, so the token must land on the
        // logged-in device's row.
        waitFor(() -> {
            synchronized (StubServer.store()) {
                JsonObject device = StubServer.store().find("devices", "device_code", code);
                return device != null && "fcm-token-1".equals(Store.str(device, "fcm_token"));
            }
        });
        // Notification 3 arriving marks the end of home's fetch, so the counts below are checked
        // only after it.
        waitFor(() -> db.getNotificationByNotificationID(3) != null);
        // The pushed one is not stored twice, and another device's notification is not fetched.
        assertEquals(3, db.getAllNotifications().size());
        assertNull(db.getNotificationByNotificationID(4));
    }

    @Test
    public void detailsPushIsStoredOnTheChannelAndOpensDetailsOverHomeAndTheList() {
        logIn();
        Notification posted = push(1);

        assertEquals(context.getString(R.string.channel_id), posted.getChannelId());
        assertEquals("Marțea la jumătate de preț", posted.extras.getString(Notification.EXTRA_TITLE));
        // A pushed notification is stored unread.
        assertEquals(0, db.getNotificationByNotificationID(1).getRead());
        Intent[] stack = tapTargets(posted);
        assertEquals(3, stack.length);
        assertEquals(HomeActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(NotificationActivity.class.getName(), stack[1].getComponent().getClassName());
        assertEquals(NotificationDetailsActivity.class.getName(), stack[2].getComponent().getClassName());
        assertEquals(1, stack[2].getLongExtra("id_notification", 0));
    }

    @Test
    public void anEarlierDetailsPushStillOpensItsOwnNotificationAfterANewerOne() {
        logIn();
        synchronized (StubServer.store()) {
            // Notification 5 copies notification 1 under a new id, so both pushes are of the
            // details kind.
            JsonObject second = Store.copy(StubServer.store().find("notifications", "id_notification", 1));
            second.addProperty("id_notification", 5);
            StubServer.store().array("notifications").add(second);
        }
        Notification first = push(1);
        push(5);
        // The first notification's intents must still name notification 1 after a second pending
        // intent of the same kind is created.
        assertEquals(1, tapTargets(first)[2].getLongExtra("id_notification", 0));
    }

    @Test
    public void listShowsStoredNotificationsAndItsRowOpensTheDetailsWhichMarkThemRead() {
        logIn();
        // Notification 2 is pushed first so the list holds two rows; only the stack from pushing 1
        // is kept.
        push(2);
        Intent[] stack = tapTargets(push(1));

        // The list is built from the middle intent of the stack, as a tap on the notification
        // would open it.
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, stack[1]).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Newest first: notification 2 was added two days after notification 1.
        assertEquals("Marțea la jumătate de preț", ((TextView) rows.getChildAt(1).findViewById(R.id.tvNotificationTitle)).getText().toString());
        // The row's date is notification 1's date from the stub data, three days ago, formatted as
        // dd.MM.yyyy.
        assertEquals(LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
                ((TextView) rows.getChildAt(1).findViewById(R.id.tvNotificationDate)).getText().toString());
        rows.getChildAt(1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(NotificationDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getLongExtra("id_notification", 0));

        NotificationDetailsActivity details = Robolectric.buildActivity(NotificationDetailsActivity.class, stack[2]).setup().get();
        assertEquals("Marțea la jumătate de preț", text(details, R.id.tvNotificationTitle));
        assertTrue(text(details, R.id.tvNotificationDescription).startsWith("În fiecare marți"));
        assertEquals("https://example.com/marti", text(details, R.id.tvNotificationUrl));
        // Opening the details marks notification 1 read, leaving notification 2 as the only unread
        // one.
        assertEquals(1, db.getNotificationByNotificationID(1).getRead());
        assertEquals(1, db.getUnreadNotificationsCount());

        // The back button finishes the details screen rather than starting another one.
        click(details.findViewById(R.id.btnBack));
        assertTrue(details.isFinishing());
    }

    @Test
    public void longPressingARowAsksToDeleteItWithoutOpeningIt() {
        logIn();
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, tapTargets(push(1))[1]).setup().get();
        View row = ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0);
        // A long press is made from a down event, then the main looper advanced past the
        // long-press timeout plus 200 ms, then an up event at the same point.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // A long press must not count as a tap: the delete warning shows, no screen opens and the
        // row stays unread.
        assertTrue(dialogShowing(context.getString(R.string.notification_delete_warning)));
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(0, db.getNotificationByNotificationID(1).getRead());
    }

    @Test
    public void moviePushOpensTheMovieOverHomeAndAnyOtherTypeOpensHomeWhichMarksItRead() {
        logIn();
        Intent[] movie = tapTargets(push(2));
        // A movie push opens a two-screen stack, home under the movie, passing movie id 101.
        assertEquals(2, movie.length);
        assertEquals(HomeActivity.class.getName(), movie[0].getComponent().getClassName());
        assertEquals(MovieActivity.class.getName(), movie[1].getComponent().getClassName());
        assertEquals(101, movie[1].getLongExtra("id_movie_notification", 0));

        // Any other type opens home alone; building home from that intent is what marks
        // notification 3 read.
        Intent home = shadowOf(push(3).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        assertEquals(1, db.getNotificationByNotificationID(3).getRead());
    }
}
