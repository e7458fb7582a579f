package ro.ralvatro.cinemaone.ui.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.activity.RoomActivity;

/**
 * Fired by the alarms BookActivity sets 45 (ID 2342) and 35 (ID 2343) minutes before a booked
 * show: reminds that the booking expires, and a tap opens that show's seat map.
 */
public class BookingReceiver extends BroadcastReceiver {

    /** int: 2342 or 2343, also the notification's ID */
    public static final String NOTIFICATION_ID = "notification_id";
    /** long: the event's database ID */
    public static final String NOTIFICATION_ID_EVENT = "notification_id_event";
    /** String: the booked seats' labels */
    public static final String NOTIFICATION_SEATS_LABEL = "notification_seats_label";
    /** int[]: the booked seats' IDs */
    public static final String NOTIFICATION_SEATS_IDS = "notification_seats_ids";

    @Override
    public void onReceive(Context context, Intent intent) {
        int notificationId = intent.getIntExtra(NOTIFICATION_ID, 2342);
        String text = context.getString(notificationId == 2343 ? R.string.notification_35_min : R.string.notification_45_min);

        Intent roomIntent = new Intent(context, RoomActivity.class);
        roomIntent.putExtra("id_event", intent.getLongExtra(NOTIFICATION_ID_EVENT, 0));
        roomIntent.putExtra("seats_labels", intent.getStringExtra(NOTIFICATION_SEATS_LABEL));
        roomIntent.putExtra("seats_ids", intent.getIntArrayExtra(NOTIFICATION_SEATS_IDS));
        roomIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A new request code per notification keeps FLAG_UPDATE_CURRENT from overwriting the
        // extras of another show's reminder.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (System.currentTimeMillis() & 0xfffffff), roomIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, context.getString(R.string.channel_id))
                        .setSmallIcon(R.drawable.ic_stat_booking_expire)
                        .setContentTitle(context.getString(R.string.notification_booking_expire))
                        .setContentText(text)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setContentIntent(pendingIntent);

        mNotificationManager.notify(notificationId, mBuilder.build());
    }
}
