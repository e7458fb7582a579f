/*
 * Tests the coming-soon screen that drawer item 10 opens from Home, logged in at cinema 1.
 * `openComingSoon` builds the screen from Home's started intent and runs its fetch services. It
 * then waits for both titles and for the refresh indicator to stop, and each test reads the list
 * after that. The last test switches cinema from Home's drawer and checks that refreshes keep only
 * the new cinema's single title.
 */
package ro.ralvatro.cinemaone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.activity.ComingSoonActivity;
import ro.ralvatro.cinemaone.ui.activity.HomeActivity;
import ro.ralvatro.cinemaone.ui.activity.MovieActivity;
import ro.ralvatro.cinemaone.utils.DateHelper;

public class ComingSoonTest extends HomeTestCase {

    private ComingSoonActivity openComingSoon(HomeActivity home) {
        drawer(home).setSelection(10, true);
        ComingSoonActivity soon = Robolectric.buildActivity(ComingSoonActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        runStartedServices(soon);
        // Both conditions are needed: the count can reach 2 while a refresh is still running, and
        // later reads expect a settled list.
        waitFor(() -> soon.mAdapter.getItemCount() == 2 && !soon.mSwipeRefreshLayout.isRefreshing());
        return soon;
    }

    @Test
    public void listsTheComingTitlesByReleaseDateAndOpensTheirPage() {
        ComingSoonActivity soon = openComingSoon(openHome());

        assertEquals("În curând - Brașov", soon.mToolbarTitle.getText().toString());
        View first = holder(soon.mRecyclerView, 0).itemView;
        assertEquals("Umbre peste Carpați", text(first, R.id.tv_title));
        // The expected date is built from today plus 14 days through DateHelper's parse and short
        // format, so the check holds on whatever day the test runs.
        assertEquals("Data lansării: " + DateHelper.toCalendarShortDate(DateHelper.parseDate(LocalDate.now().plusDays(14).toString())),
                text(first, R.id.tv_coming_soon));
        assertEquals("Pădurea de argint", text(holder(soon.mRecyclerView, 1).itemView, R.id.tv_title));

        first.performClick();
        Intent toMovie = shadowOf(soon).getNextStartedActivity();
        // The movie screen is opened with `coming_soon` set. With it, the schedule button is
        // hidden, as the last assertion shows.
        assertTrue(toMovie.getBooleanExtra("coming_soon", false));
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, toMovie).setup().get();
        assertEquals("Umbre peste Carpați", movie.mTitle.getText().toString());
        assertEquals(View.GONE, movie.mViewSchedule.getVisibility());
    }

    @Test
    public void aTitleWithNoImdbRankShowsNoRank() {
        View first = holder(openComingSoon(openHome()).mRecyclerView, 0).itemView;
        assertEquals(View.GONE, first.findViewById(R.id.tv_imdb_label).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_imdb_rank).getVisibility());
    }

    @Test
    public void refreshAfterACinemaSwitchShowsOnlyTheNewCinemasTitles() {
        HomeActivity home = openHome();
        ComingSoonActivity soon = openComingSoon(home);

        // Item 20 switches to cinema 2. Home's services refetch that cinema's data, and the
        // coming-soon screen's own refresh must then yield only its one title.
        drawer(home).setSelection(20, true);
        soon.onRefresh();
        runStartedServices(home);
        runStartedServices(soon);
        waitFor(() -> soon.mAdapter.getItemCount() == 1 && !soon.mSwipeRefreshLayout.isRefreshing());
        waitFor(() -> "Ecouri din Maramureș".equals(text(holder(soon.mRecyclerView, 0).itemView, R.id.tv_title)));
        for (int i = 0; i < 3; i++) {
            soon.onRefresh();
            runStartedServices(soon);
            // The 500 ms wall-clock wait gives late work from the refresh time to land before the
            // count is checked. A leftover or duplicated title would push the count above 1.
            long later = System.currentTimeMillis() + 500;
            waitFor(() -> System.currentTimeMillis() > later);
            assertEquals(1, soon.mAdapter.getItemCount());
        }
    }
}
