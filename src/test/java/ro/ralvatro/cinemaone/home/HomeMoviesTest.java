/*
 * Checks Home's movie list for cinema 1: holder types, row texts, pull-to-refresh and the clicks
 * on a row. Fixture data is changed in the stub store before the fetch it should affect. In the
 * refresh test that is the refetch started by `onRefresh`. In the trailer test it is `openHome`'s
 * first fetch.
 */
package ro.ralvatro.cinemaone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.activity.HomeActivity;
import ro.ralvatro.cinemaone.ui.activity.MovieActivity;
import ro.ralvatro.cinemaone.ui.adapter.MoviesCursorAdapter;
import stub.server.StubServer;

public class HomeMoviesTest extends HomeTestCase {

    @Test
    public void listsTheCinemasMoviesAndRefetchesOnPull() {
        HomeActivity home = openHome();

        assertEquals("Cinema - Brașov", home.mToolbarTitle.getText().toString());
        assertEquals(4, home.mAdapter.getItemCount());
        View first = holder(home.mRecyclerView, 0).itemView;
        // Position 0 uses the promoted holder type and later rows the normal one, so their views
        // differ.
        assertTrue(holder(home.mRecyclerView, 0) instanceof MoviesCursorAdapter.MoviePromotedViewHolder);
        assertEquals("Ultimul tren spre Sinaia", text(first, R.id.tv_title));
        assertEquals("AP 12", text(first, R.id.tv_rating));
        View second = holder(home.mRecyclerView, 1).itemView;
        assertTrue(holder(home.mRecyclerView, 1) instanceof MoviesCursorAdapter.MovieNormalViewHolder);
        assertEquals("Galaxia de sticlă", text(second, R.id.tv_title));
        // The rank text carries its own leading separator, hence the space and dash.
        assertEquals(" - 7.6", text(first, R.id.tv_imdb_rank));
        assertEquals("3D", text(second, R.id.tv_format));

        synchronized (StubServer.store()) {
            StubServer.store().find("movies", "id_movie", 102).addProperty("title", "Galaxia de cristal");
        }
        home.onRefresh();
        // `onRefresh` shows the indicator at once; it clears only after the started services have
        // run.
        assertTrue(home.mSwipeRefreshLayout.isRefreshing());
        runStartedServices(home);
        waitFor(() -> !home.mSwipeRefreshLayout.isRefreshing()
                && "Galaxia de cristal".equals(text(holder(home.mRecyclerView, 1).itemView, R.id.tv_title)));
        // The row is looked up again after the rebind, since the earlier view reference may belong
        // to another position.
        second = holder(home.mRecyclerView, 1).itemView;

        second.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), next.getComponent().getClassName());
        // The movie screen receives the adapter's item ID for the clicked row as `id_movie`.
        assertEquals(home.mAdapter.getItemId(1), next.getLongExtra("id_movie", -1));
    }

    @Test
    public void aMovieWithoutTrailerOpensNothing() {
        synchronized (StubServer.store()) {
            // Removing the trailer before `openHome` ensures the first fetch already lacks it.
            StubServer.store().find("movies", "id_movie", 101).remove("trailer");
        }
        HomeActivity home = openHome();
        // Starts made while opening Home are cleared, so a null afterwards means the trailer
        // button started nothing.
        shadowOf(home).clearNextStartedActivities();
        click(holder(home.mRecyclerView, 0).itemView.findViewById(R.id.btn_view_trailer));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
