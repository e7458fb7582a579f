/*
 * Refreshes the stored movie list for the cinema ID in the settings, on the IntentService worker
 * thread. Only when fetching and storing throw nothing does it stamp the movies update time and
 * tell the content provider that movies changed.
 */
package ro.ralvatro.cinemaone.services;

import android.app.IntentService;
import android.content.Intent;

import java.util.Calendar;

import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.GetMoviesResult;
import ro.ralvatro.cinemaone.database.AppContentProvider;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Settings;

public class GetMoviesService extends IntentService {

    public GetMoviesService() {
        super("GetMoviesService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean wasSuccessful = false;
        try {

            GetMoviesResult result = CinemaApiClient.getCinemaService().getMovies(AppApplication.getSettings().getCinemaID());
            if (result != null && result.getMovies() != null) {
                DatabaseHandler.getInstance(getApplicationContext()).setMovies(result.getMovies());
            }
            wasSuccessful = true;
        } catch (Exception e) {
        }

        if (!wasSuccessful)
            return;

        Settings settings = AppApplication.getSettings();
        // The stamp is the current time in milliseconds since the epoch. It is written into the
        // shared Settings object and then persisted by saveSettings.
        settings.setLastUpdateMovies(Calendar.getInstance().getTime().getTime());
        AppApplication.getInstance().saveSettings(settings);

        AppContentProvider.notifyProviderOnMoviesChange(getApplicationContext());

    }
}
