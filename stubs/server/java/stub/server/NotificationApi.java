// Stand-in backend: notifications per device and the daily promo.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static stub.server.StubServer.answer;

/**
 * A notification in "notifications" holds the Notification keys sent to the app plus device_code:
 * "" for every device, or the one device it is for. "daily_promos" has one text per ISO weekday
 * (1 Monday .. 7 Sunday).
 */
public class NotificationApi {

    static final String[] NOTIFICATION = {"id_notification", "id_notification_type", "title", "description",
            "image", "url", "id_entity_referenced", "added_at"};

    public static void register(StubServer server) {
        server.handle("getNotifications", NotificationApi::getNotifications);
        server.handle("getNotification", NotificationApi::getNotification);
        server.handle("getDailyPromo", NotificationApi::getDailyPromo);
    }

    static boolean isFor(JsonObject notification, String deviceCode) {
        String to = Store.str(notification, "device_code");
        return to == null || to.isEmpty() || to.equals(deviceCode);
    }

    static Object getNotifications(StubServer.Call call) {
        JsonArray notifications = new JsonArray();
        for (JsonObject notification : call.store().list("notifications")) {
            if (isFor(notification, call.get("device_code"))) {
                notifications.add(Store.pick(notification, NOTIFICATION));
            }
        }
        return answer("notifications", notifications);
    }

    /** The one notification with this id, in a list as getNotifications answers; empty when the device may not see it. */
    static Object getNotification(StubServer.Call call) {
        JsonArray notifications = new JsonArray();
        JsonObject notification = call.store().find("notifications", "id_notification", call.getLong("id_notification"));
        if (notification != null && isFor(notification, call.get("device_code"))) {
            notifications.add(Store.pick(notification, NOTIFICATION));
        }
        return answer("notifications", notifications);
    }

    static Object getDailyPromo(StubServer.Call call) {
        int weekday = LocalDate.now().getDayOfWeek().getValue();
        JsonObject promo = call.store().find("daily_promos", "weekday", weekday);
        return answer("daily_promo", promo == null ? null : Store.str(promo, "daily_promo"));
    }
}
