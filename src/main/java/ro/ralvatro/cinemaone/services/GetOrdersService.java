/*
 * Fetches the orders for the configured cinema ID and replaces the stored orders. On success it
 * stamps the tickets update time and notifies order observers through the content provider.
 */
package ro.ralvatro.cinemaone.services;

import android.app.IntentService;
import android.content.Intent;

import java.util.Calendar;

import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.GetOrdersResult;
import ro.ralvatro.cinemaone.database.AppContentProvider;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Settings;

public class GetOrdersService extends IntentService {

    public GetOrdersService() {
        super("GetOrdersService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean wasSuccessful = false;
        try {

            GetOrdersResult result = CinemaApiClient.getCinemaService().getOrders(AppApplication.getSettings().getCinemaID());
            if (result != null && result.getOrders() != null) {
                DatabaseHandler.getInstance(getApplicationContext()).setOrders(result.getOrders());
            }
            wasSuccessful = true;
        } catch (Exception e) {
        }

        // Any exception from the API call or the database write leaves the flag false, so neither
        // the timestamp nor the change notification is produced.
        if (!wasSuccessful)
            return;

        final AppApplication app = (AppApplication) getApplication();
        Settings settings = AppApplication.getSettings();
        // Orders are tracked under the tickets timestamp in Settings.
        settings.setLastUpdateTickets(Calendar.getInstance().getTime().getTime());
        app.saveSettings(settings);

        AppContentProvider.notifyProviderOnOrdersChange(getApplicationContext());
    }
}
