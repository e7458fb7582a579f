/*
 * Runs as a started background service that asks the fused location provider for low-power
 * updates. On each reported location it measures the distance to the cinema chosen in settings.
 * Within 1000 m it requests the daily promo and hands it to PromoReceiver. Within 500 m it also
 * posts a one-time confirmation notification for each of today's bookings whose minute difference
 * from now is at most 40. onCreate builds the client, request and callback, onStartCommand starts
 * updates once, and onDestroy removes them.
 */
package ro.ralvatro.cinemaone.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.DailyPromoResult;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Booking;
import ro.ralvatro.cinemaone.ui.activity.BookingDetailsActivity;
import ro.ralvatro.cinemaone.ui.receiver.PromoReceiver;
import ro.ralvatro.cinemaone.utils.DateHelper;
import ro.ralvatro.cinemaone.utils.PrefUtils;

public class LocationUpdatesService extends Service {

    /**
     * 10 * 12000 gives 120000 ms, a two-minute requested interval. The fastest interval below is
     * half of that, 60000 ms.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10 * 12000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    public static boolean isEnded;
    protected static final String TAG = "LocationUpdateService";

    /**
     * Provides access to the Fused Location Provider API.
     */
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    private LocationRequest locationRequest;

    /**
     * Callback for Location events.
     */
    private LocationCallback locationCallback;

    /**
     * Represents a geographical location.
     */
    protected Location mCurrentLocation;

    /**
     * Time when the location was updated represented as a String.
     */
    protected String mLastUpdateTime;

    /**
     * Tracks the status of the location updates request.
     */
    protected Boolean mRequestingLocationUpdates = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // The same callback instance is registered in startLocationUpdates and passed to
        // stopLocationUpdates, so removal matches the registration.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        createLocationRequest();
        initializeLocationCallback();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Service started...");
        // The flag keeps a second start command from registering the callback again.
        if (!mRequestingLocationUpdates) {
            mRequestingLocationUpdates = true;
            startLocationUpdates();
        }
        // START_STICKY asks the system to recreate the service after it is killed. In that case
        // onCreate runs again and the flag starts out false.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocationUpdates();
    }

    /**
     * Sets up the location request.
     */
    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
    }

    private void initializeLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }

                // A result can carry several locations. Each one is stored as current and checked
                // in turn, so one batch may trigger several distance checks.
                for (Location location : locationResult.getLocations()) {
                    mCurrentLocation = location;
                    mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());

                    locationChanged();
                }
            }
        };
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    private void startLocationUpdates() {
        // Updates are requested if either fine or coarse permission is granted. With neither, the
        // method logs and returns without registering.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "Location permission not granted");
            return;
        }

        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    private void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    private void locationChanged() {
        Log.d(TAG, "Latitude:==" + mCurrentLocation.getLatitude() + " Longitude:==" + mCurrentLocation.getLongitude());

        Location locationA = new Location("Location current");
        locationA.setLatitude(mCurrentLocation.getLatitude());
        locationA.setLongitude(mCurrentLocation.getLongitude());
        Location locationB = new Location("Location cinema");

        int cinemaID = AppApplication.getSettings().getCinemaID();
        // Cinema IDs 1 and 2 each select a pair of coordinate strings from resources. Any other ID
        // ends the check with no request or notification.
        if (cinemaID == 1) {
            locationB.setLatitude(Double.parseDouble(getString(R.string.contact_latitude_bv)));
            locationB.setLongitude(Double.parseDouble(getString(R.string.contact_longitude_bv)));
        } else if (cinemaID == 2) {
            locationB.setLatitude(Double.parseDouble(getString(R.string.contact_latitude_sm)));
            locationB.setLongitude(Double.parseDouble(getString(R.string.contact_longitude_sm)));
        } else return;

        // distanceTo returns meters, and the lower bound excludes a distance of exactly zero.
        // Anything under 500 m also passes this test, so a close location gets both the promo
        // request and the booking check.
        if (locationA.distanceTo(locationB) < 1000 && locationA.distanceTo(locationB) > 0) {
            //request for daily promo
            CinemaApiClient.getCinemaService().getDailyPromo(new Callback<DailyPromoResult>() {
                @Override
                public void success(DailyPromoResult dailyPromoResult, Response response) {
                    // The same promo text is shown at most once.
                    PromoReceiver.showIfNew(LocationUpdatesService.this, dailyPromoResult);
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }

        if (locationA.distanceTo(locationB) < 500 && locationA.distanceTo(locationB) > 0) {

            //check if there is any booking for today
            List<Booking> bookings = DatabaseHandler.getInstance(getApplicationContext()).getBookingsForToday();
            // The loop index i also sets the request code and notification ID below, so the first
            // booking uses 2440, the second 2441, and so on.
            if (bookings.size() > 0) {
                Date now = DateHelper.getNow();
                for (int i = 0; i < bookings.size(); i++) {
                    long diff = DateHelper.minutesDiff(now, DateHelper.parseDateTime(bookings.get(i).getDate()));
                    if (diff <= 40) {
                        // The key joins the booking's database ID with its date string, for
                        // example notification_confirm_7 followed by the date. A booking is
                        // therefore notified once per date while the preference is kept, and a
                        // changed date gets a new key.
                        String notificationName = "notification_confirm_" + Long.toString(bookings.get(i).getDbId()) + bookings.get(i).getDate();
                        boolean alreadyNotified = PrefUtils.getBoolean(notificationName, false);
                        if (!alreadyNotified) {
                            // The flag is written before posting, so the next in-range location
                            // update sees it and skips this booking.
                            PrefUtils.putBoolean(notificationName, true);

                            Intent intent = new Intent(this, BookingDetailsActivity.class);
                            intent.putExtra("id_booking", bookings.get(i).getDbId());
                            // These extras open BookingDetailsActivity on this booking with
                            // confirmation enabled. CLEAR_TOP clears any activities above an
                            // existing instance of it in the task.
                            intent.putExtra("confirm_enabled", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The notification id is the request code, so FLAG_UPDATE_CURRENT
                            // keeps each booking's extras apart from an earlier booking's pending
                            // intent.
                            PendingIntent pendingIntent = PendingIntent.getActivity(this, 2440 + i, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(this, getString(R.string.channel_id))
                                            .setSmallIcon(R.drawable.ic_stat_booking_expire)
                                            .setContentTitle(getString(R.string.notification_booking_confirm))
                                            .setContentText(getString(R.string.notification_booking_confirm_40_min))
                                            .setPriority(Notification.PRIORITY_HIGH)
                                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                            .setAutoCancel(true)
                                            .setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.notification_booking_confirm_40_min)))
                                            .setContentIntent(pendingIntent);

                            // Auto-cancel removes the notification when tapped. A later booking at
                            // the same index reuses 2440 + i and replaces an older notification
                            // that is still showing.
                            mNotificationManager.notify(2440 + i, mBuilder.build());
                        }

                    }
                }
            }
        }
    }
}
