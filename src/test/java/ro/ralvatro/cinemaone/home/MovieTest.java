/*
 * Checks the movie screen reached three ways: from a Home row, from a notification and with an
 * unknown movie ID. Each test opens Home first, so the movies and notifications have been fetched
 * into the local database. From the Home row it follows the trailer, share and schedule actions.
 * The shared intent is read back through reflection on the model that `ShareActionProvider` uses.
 */
package ro.ralvatro.cinemaone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.ui.activity.EventsListActivity;
import ro.ralvatro.cinemaone.ui.activity.HomeActivity;
import ro.ralvatro.cinemaone.ui.activity.MovieActivity;

public class MovieTest extends HomeTestCase {

    @Test
    public void movieFromHomeShowsDetailsTrailerShareAndSchedule() throws Exception {
        HomeActivity home = openHome();
        holder(home.mRecyclerView, 0).itemView.performClick();
        Intent toMovie = shadowOf(home).getNextStartedActivity();
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, toMovie).setup().get();

        assertEquals("Ultimul tren spre Sinaia", movie.mTitle.getText().toString());
        assertTrue(movie.mDescription.getText().toString().contains("Irina Moldovan"));
        // The description ends with genres and running time after the cast.
        assertTrue(movie.mDescription.getText().toString().endsWith("Dramă, Thriller - 1h 58min"));
        assertEquals("AP 12", movie.mRating.getText().toString());
        assertTrue(movie.mSynopsis.getText().toString().startsWith("O noapte de iarnă"));
        assertEquals(View.VISIBLE, movie.mViewSchedule.getVisibility());

        movie.findViewById(R.id.tv_view_trailer).performClick();
        Intent trailer = shadowOf(movie).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, trailer.getAction());
        // The trailer opens as a `vnd.youtube:` URI built from the movie's trailer ID.
        assertEquals("vnd.youtube:stubtren01", trailer.getDataString());

        // Running pending main-thread work lets the toolbar menu be built before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Menu menu = movie.mToolbar.getMenu();
        assertTrue(MenuItemCompat.getActionProvider(menu.findItem(R.id.share)) instanceof ShareActionProvider);
        Intent share = sharedIntent(movie);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Ultimul tren spre Sinaia, ruleaza"));

        movie.mViewSchedule.performClick();
        Intent schedule = shadowOf(movie).getNextStartedActivity();
        assertEquals(EventsListActivity.class.getName(), schedule.getComponent().getClassName());
        // The schedule screen receives the same `id_movie` the movie screen was opened with.
        assertEquals(toMovie.getLongExtra("id_movie", 0), schedule.getLongExtra("id_movie", -1));
    }

    @Test
    public void movieFromANotificationFindsItByMovieIdAndMarksItRead() {
        HomeActivity home = openHome();
        // Notification 2 is stored by Home's startup services, so the test waits for it before
        // opening the movie from it.
        waitFor(() -> DatabaseHandler.getInstance(home).getNotificationByNotificationID(2) != null);

        Intent intent = new Intent(home, MovieActivity.class)
                .putExtra("id_movie_notification", 101L).putExtra("notification_id_extra", 2L);
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();

        assertEquals("Ultimul tren spre Sinaia", movie.mTitle.getText().toString());
        // Opening from a notification finds the movie by `id_movie_notification` and marks that
        // notification as read (value 1).
        assertEquals(1, DatabaseHandler.getInstance(home).getNotificationByNotificationID(2).getRead());
    }

    @Test
    public void unknownMovieClosesTheScreen() {
        openHome();
        // No movie 99 exists in the fetched data, so the screen must finish during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class).putExtra("id_movie", 99L);
        assertTrue(Robolectric.buildActivity(MovieActivity.class, intent).setup().get().isFinishing());
    }

    /** The intent the share menu's ShareActionProvider holds for the share targets. */
    static Intent sharedIntent(Context context) throws Exception {
        // `ActivityChooserModel.get` returns the shared model for a history file name.
        // `share_history.xml` is `ShareActionProvider`'s default, so this is the model holding the
        // share intent.
        Class<?> model = Class.forName("androidx.appcompat.widget.ActivityChooserModel");
        Method get = model.getDeclaredMethod("get", Context.class, String.class);
        get.setAccessible(true);
        Method getIntent = model.getDeclaredMethod("getIntent");
        getIntent.setAccessible(true);
        return (Intent) getIntent.invoke(get.invoke(null, context, "share_history.xml"));
    }
}
