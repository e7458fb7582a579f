/*
 * Downloads the bookings for the cinema ID in the app settings and stores them through the
 * database handler. After that it records the refresh time and notifies content-provider
 * observers. onHandleIntent runs on the IntentService worker thread, so the blocking API call is
 * allowed here. The intent's contents are never read.
 */
package ro.ralvatro.cinemaone.services;

import android.app.IntentService;
import android.content.Intent;

import java.util.Calendar;

import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.GetBookingsResult;
import ro.ralvatro.cinemaone.database.AppContentProvider;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Settings;

public class GetBookingsService extends IntentService {

    public GetBookingsService() {
        super("GetBookingsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean wasSuccessful = false;
        try {

            GetBookingsResult result = CinemaApiClient.getCinemaService().getBookings(AppApplication.getSettings().getCinemaID());
            if (result != null && result.getBookings() != null) {
                DatabaseHandler.getInstance(getApplicationContext()).setBookings(result.getBookings());
            }
            // This line is reached even when the result or its list is null, so the timestamp and
            // notification below still happen with the stored bookings unchanged.
            wasSuccessful = true;
        } catch (Exception e) {
        }

        if (!wasSuccessful)
            return;

        final AppApplication app = (AppApplication) getApplication();
        Settings settings = AppApplication.getSettings();
        settings.setLastUpdateBookings(Calendar.getInstance().getTime().getTime());
        app.saveSettings(settings);

        AppContentProvider.notifyProviderOnBookingsChange(getApplicationContext());
    }
}
