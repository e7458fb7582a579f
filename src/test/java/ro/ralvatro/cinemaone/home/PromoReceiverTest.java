/*
 * Checks the promo alarm and its receiver against the stub server. After home opens and scheduling
 * runs, exactly one alarm exists; it repeats every half day, and its pending intent targets
 * PromoReceiver. The test then delivers that intent by hand three times. It expects a notification
 * with today's promo text the first time, none while the text is unchanged, and one again after
 * the store's promo for today's weekday is rewritten.
 */
package ro.ralvatro.cinemaone.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;
import java.util.List;

import ro.ralvatro.cinemaone.ui.receiver.PromoReceiver;
import stub.server.StubServer;

public class PromoReceiverTest extends HomeTestCase {

    @Test
    public void homeSchedulesOneAlarmWhoseReceiverPostsEachNewPromoOnce() {
        Application app = RuntimeEnvironment.getApplication();
        openHome();
        PromoReceiver.scheduleRetrievePromo(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, scheduled.get(0).interval);
        Intent fired = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(PromoReceiver.class.getName(), fired.getComponent().getClassName());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String promo;
        // The stub store is shared with the thread serving requests, so every read and edit holds
        // its lock.
        synchronized (StubServer.store()) {
            promo = StubServer.store().find("daily_promos", "weekday", LocalDate.now().getDayOfWeek().getValue())
                    .get("daily_promo").getAsString();
        }
        new PromoReceiver().onReceive(app, fired);
        waitFor(() -> shadowOf(notifications).size() == 1);
        assertEquals(promo, text(shadowOf(notifications).getAllNotifications().get(0)));

        // Cancelling first means any notification counted below can only come from the second
        // delivery.
        notifications.cancelAll();
        new PromoReceiver().onReceive(app, fired);
        // Nothing should be posted here, so there is no condition to wait on; instead two seconds
        // of wall time pass before the count is checked to still be zero.
        long later = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(0, shadowOf(notifications).size());
        synchronized (StubServer.store()) {
            StubServer.store().find("daily_promos", "weekday", LocalDate.now().getDayOfWeek().getValue())
                    .addProperty("daily_promo", "Azi: nachos gratuit.");
        }
        // Only the changed text makes the third delivery post again, which shows the receiver
        // compares the promo with the one it last posted.
        new PromoReceiver().onReceive(app, fired);
        waitFor(() -> shadowOf(notifications).size() == 1);
        assertEquals("Azi: nachos gratuit.", text(shadowOf(notifications).getAllNotifications().get(0)));
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
