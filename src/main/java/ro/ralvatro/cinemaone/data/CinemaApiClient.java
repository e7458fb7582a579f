/*
 * Builds the Retrofit service on the first call, then returns that same instance on every later
 * call.
 */
package ro.ralvatro.cinemaone.data;

import android.text.TextUtils;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;

public class CinemaApiClient {

    private static CinemaService sCinemaService;

    /**
     * Synchronized, so concurrent first callers cannot build two adapters. The endpoint is read
     * from a string resource through AppApplication's instance, so that instance must already be
     * set.
     */
    public static synchronized CinemaService getCinemaService() {
        if (sCinemaService == null) {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(AppApplication.getInstance().getString(R.string.api_base_url))
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override
                        public void intercept(RequestFacade request) {
                            // Runs for every request, so the header always uses the token current
                            // at send time; an empty token, as after logout, sends no header at
                            // all.
                            String token = AppApplication.getSettings().getToken();
                            if (!TextUtils.isEmpty(token)) {
                                request.addHeader("Token", token);
                            }
                        }
                    })
                    .build();
            sCinemaService = restAdapter.create(CinemaService.class);
        }
        return sCinemaService;
    }
}
