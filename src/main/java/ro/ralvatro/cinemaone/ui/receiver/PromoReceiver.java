package ro.ralvatro.cinemaone.ui.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.DailyPromoResult;
import ro.ralvatro.cinemaone.utils.PrefUtils;

/**
 * Fired by a repeating alarm: asks for the daily promo and posts it when its text is new.
 */
public class PromoReceiver extends BroadcastReceiver {

    private static final int REQUEST_CODE = 2344;

    /**
     * Schedules the alarm once; later calls find it and leave it as it is.
     */
    public static void scheduleRetrievePromo(Context context) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, PromoReceiver.class);
        if (PendingIntent.getBroadcast(appContext, REQUEST_CODE, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null) {
            return;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HALF_DAY, pendingIntent);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The answer comes after onReceive returns, so the broadcast is kept open until then.
        final PendingResult pendingResult = goAsync();
        CinemaApiClient.getCinemaService().getDailyPromo(new Callback<DailyPromoResult>() {
            @Override
            public void success(DailyPromoResult dailyPromoResult, Response response) {
                showIfNew(context, dailyPromoResult);
                finish(pendingResult);
            }

            @Override
            public void failure(RetrofitError error) {
                finish(pendingResult);
            }
        });
    }

    /**
     * Posts the promo when its text differs from the last one shown, which is kept under
     * "promo_daily". The fixed ID makes a newer promo replace the previous notification.
     */
    public static void showIfNew(Context context, DailyPromoResult dailyPromoResult) {
        if (dailyPromoResult == null || dailyPromoResult.getDailyPromo() == null
                || TextUtils.equals(dailyPromoResult.getDailyPromo(), PrefUtils.getString("promo_daily", ""))) {
            return;
        }
        PrefUtils.putString("promo_daily", dailyPromoResult.getDailyPromo());

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, context.getString(R.string.channel_id))
                        .setSmallIcon(R.drawable.ic_stat_daily_promo)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(dailyPromoResult.getDailyPromo())
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(true)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(dailyPromoResult.getDailyPromo()));
        mNotificationManager.notify(2344, mBuilder.build());
    }

    /**
     * pendingResult is null when onReceive is called directly rather than through a broadcast.
     */
    private static void finish(PendingResult pendingResult) {
        if (pendingResult != null) {
            pendingResult.finish();
        }
    }
}
