/*
 * Receives Firebase Cloud Messaging events and turns them into system notifications. A refreshed
 * token is stored in the default shared preferences. A message with a data payload carries a
 * notification id. That id is fetched from the cinema API, saved in the local database when not
 * already there, and shown through sendNotification, where the notification type chooses what a
 * tap opens. A message without data is shown at once from its own title and body. Both paths first
 * send a local broadcast so that an open screen can react.
 */
package ro.ralvatro.cinemaone.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.GetNotificationsResult;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Notification;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.ui.activity.AboutUsActivity;
import ro.ralvatro.cinemaone.ui.activity.HomeActivity;
import ro.ralvatro.cinemaone.ui.activity.MovieActivity;
import ro.ralvatro.cinemaone.ui.activity.NotificationActivity;
import ro.ralvatro.cinemaone.ui.activity.NotificationDetailsActivity;

public class FcmMessagingService extends FirebaseMessagingService {

    private static final String TAG = FcmMessagingService.class.getCanonicalName();

    @Override
    public void onNewToken(String token) {
        // Each refresh overwrites the "FCM_TOKEN" key, so only the latest token is kept; apply()
        // writes in the background and does not report failure.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("FCM_TOKEN", token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            final Settings s = AppApplication.getSettings();
            // The "id_notification" data key must hold a decimal long; if it is absent or not
            // numeric, parseLong throws before any request is made.
            long id_notification =Long.parseLong( remoteMessage.getData().get("id_notification"));
            // The request is asynchronous, so the payload log below runs before success or failure
            // is called; the settings code is sent along with the id.
            CinemaApiClient.getCinemaService().getNotification(s.getCode(), id_notification, new Callback<GetNotificationsResult>() {
                @Override
                public void success(GetNotificationsResult result, Response response) {
                    Log.d(TAG, "Notification fetched succesfuly" + result.getNotifications());
                    // Only a result of exactly one notification is shown; a null, empty or
                    // multi-item list is dropped without a notification or log beyond the line
                    // above.
                    if (result.getNotifications() != null && result.getNotifications().size() == 1) {
                        Notification n = result.getNotifications().get(0);
                        // The lookup by server id comes before the insert so that a repeated push
                        // for the same id does not add a second row; the row is read back after
                        // insertion so that sendNotification always gets the stored copy.
                        Notification storedNotification = DatabaseHandler.getInstance(FcmMessagingService.this).getNotificationByNotificationID(n.getId_notification());
                        if(storedNotification==null){
                            DatabaseHandler.getInstance(FcmMessagingService.this).insertNotifications(result.getNotifications());
                            storedNotification = DatabaseHandler.getInstance(FcmMessagingService.this).getNotificationByNotificationID(n.getId_notification());
                        }
                        sendNotification(storedNotification);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "Failed to fetch notification: " + error.getMessage());
                }
            });
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        } else {

            // This broadcast is sent before the notification is built, the same as in
            // sendNotification.
            updateMyActivity(getApplicationContext(), "a venit un mesaj simplu");
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            RemoteMessage.Notification notification = remoteMessage.getNotification();

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ic_stat_daily_promo)
                            .setContentTitle(notification.getTitle())
                            .setContentText(notification.getBody())
                            .setAutoCancel(true)
                            .setOnlyAlertOnce(true)
                            .setSound(defaultSoundUri)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getBody()));

            // Tray id 1 is fixed, so each plain message replaces the previous one; this builder
            // has no content intent and no channel id.
            notificationManager.notify(1, mBuilder.build());
        }
    }

    /**
     * Sends an implicit broadcast with action "unique_name" and the text under the "message"
     * extra; only receivers registered for that action get it.
     */
    void updateMyActivity(Context context, String message) {

        Intent intent = new Intent("unique_name");
        intent.putExtra("message", message);
        //send broadcast
        context.sendBroadcast(intent);
    }

    /**
     * Builds the tap target from the notification type and posts the notification under its own
     * id. For example, type 2 with id 42 opens details for 42 over the notification list and home,
     * and type 3 opens the movie whose id is in getId_entity_referenced over home. Any other type
     * opens home alone.
     */
    private void sendNotification(Notification notification) {
        updateMyActivity(getApplicationContext(), "a venit un mesaj simplu");
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        PendingIntent pendingIntent = null;
        if (notification.getId_notification_type() == 2) {
            Intent detailsIntent = new Intent(this, NotificationDetailsActivity.class);
            detailsIntent.putExtra("id_notification", notification.getId_notification());

            Intent homeIntent = new Intent(this, HomeActivity.class);
            Intent notificationsIntent = new Intent(this, NotificationActivity.class);

            // The intent added last is the one shown; Back then walks to the notification list and
            // then home, together with any parents declared in the manifest.
            stackBuilder.addNextIntentWithParentStack(homeIntent);
            stackBuilder.addNextIntentWithParentStack(notificationsIntent);
            stackBuilder.addNextIntentWithParentStack(detailsIntent);

            // The notification id is the request code, so FLAG_UPDATE_CURRENT keeps each
            // notification's extras apart from those of another one still in the tray.
            pendingIntent = stackBuilder.getPendingIntent((int) notification.getId_notification(), PendingIntent.FLAG_UPDATE_CURRENT);
       } else if (notification.getId_notification_type() == 3) {
            // The movie screen receives both the referenced movie id and the notification id,
            // under separate extra keys.
            Intent movieIntent = new Intent(this, MovieActivity.class);
            movieIntent.putExtra("id_movie_notification", notification.getId_entity_referenced());
            movieIntent.putExtra("notification_id_extra", notification.getId_notification());
            Intent homeIntent = new Intent(this, HomeActivity.class);
            stackBuilder.addNextIntentWithParentStack(homeIntent);
            stackBuilder.addNextIntentWithParentStack(movieIntent);
            pendingIntent = stackBuilder.getPendingIntent((int) notification.getId_notification(), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("notification_id_extra", notification.getId_notification());
            // CLEAR_TOP brings an existing home instance to the front instead of stacking a new
            // one above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this pending intent be sent only once; the notification id is the
            // request code, as in the other branches.
            pendingIntent = PendingIntent.getActivity(this, (int) notification.getId_notification() /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
       }

        // Unlike the plain-message path, this builder posts on the channel whose id is in
        // R.string.channel_id.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.channel_id))
               .setSmallIcon(R.drawable.ic_stat_daily_promo)
               .setContentTitle(notification.getTitle())
               .setContentText(notification.getDescription())
               .setAutoCancel(true)
               .setOnlyAlertOnce(true)
               .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
               .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getDescription()));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The same int cast of the id serves as request code and tray id, so a second push for id
        // 42 updates the existing entry, and setOnlyAlertOnce keeps it from sounding again while
        // it is still shown.
        notificationManager.notify((int) notification.getId_notification(), notificationBuilder.build());
    }

    /**
     * Shows a message that opens the about screen, using the app name when the title is null or
     * empty. The request code is 0 and the tray id is fixed at 254, so each call replaces the
     * previous one.
     */
    private void sendNotification(String title, String messageBody) {
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, AboutUsActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_daily_promo)
                .setContentTitle(TextUtils.isEmpty(title)?getString(R.string.app_name):title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(254, notificationBuilder.build());
    }

}
