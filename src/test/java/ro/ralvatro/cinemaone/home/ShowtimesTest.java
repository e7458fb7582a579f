/*
 * Drives the schedule screens from the home activity and checks their days, ordering and taps
 * against show data served by the stub server. Each test opens home and triggers navigation, then
 * builds the next activity from the intent home recorded. It waits for pages or rows that load
 * asynchronously before asserting. Taps that should open a room go through roomEvent, which checks
 * the target and resolves the passed id in the local database. Two tests first add events to the
 * stub store starting an hour from now, so that today's list has a future row whatever time the
 * test runs.
 */
package ro.ralvatro.cinemaone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Event;
import ro.ralvatro.cinemaone.ui.activity.DaysEventsListActivity;
import ro.ralvatro.cinemaone.ui.activity.EventsListActivity;
import ro.ralvatro.cinemaone.ui.activity.HomeActivity;
import ro.ralvatro.cinemaone.ui.activity.RoomActivity;
import ro.ralvatro.cinemaone.ui.activity.TodayEventsActivity;
import ro.ralvatro.cinemaone.ui.adapter.TodayEventsCursorAdapter.TodayEventViewHolder;
import ro.ralvatro.cinemaone.ui.fragment.DayEventsFragment;
import ro.ralvatro.cinemaone.utils.DateHelper;
import ro.ralvatro.cinemaone.R;
import stub.server.Store;
import stub.server.StubServer;

public class ShowtimesTest extends HomeTestCase {

    @Test
    public void movieScheduleHasATabPerShowDayAndOpensTheRoomOfTheTappedHour() {
        HomeActivity home = openHome();
        // The first home row's schedule button starts the movie's schedule screen; its recorded
        // intent is what builds that activity.
        holder(home.mRecyclerView, 0).itemView.findViewById(R.id.btn_view_schedule).performClick();
        Intent toEvents = shadowOf(home).getNextStartedActivity();
        EventsListActivity events = Robolectric.buildActivity(EventsListActivity.class, toEvents).setup().get();

        assertEquals("Ultimul tren spre Sinaia", events.mToolbarTitle.getText().toString());
        int tabs = events.mScheduleTabs.getTabCount();
        // Only the formatted date of day(3, 20, 30) is compared, so the last tab must be the show
        // day three days ahead.
        assertEquals(DateHelper.toRomanianDate(day(3, 20, 30)), events.mScheduleViewPager.getAdapter().getPageTitle(tabs - 1));
        // Tabs are counted back from the last one: if the tabs run day by day up to day +3, then
        // with four tabs index 4 - 3 = 1 is tomorrow, which the next assertion confirms.
        int tomorrow = tabs - 3;
        assertEquals(DateHelper.toRomanianDate(day(1, 18, 0)), events.mScheduleViewPager.getAdapter().getPageTitle(tomorrow));
        events.mScheduleViewPager.setCurrentItem(tomorrow);
        // The page's buttons appear only after the pager switches and its data loads, so the test
        // waits for an enabled 18:00 button.
        waitFor(() -> button(events.mScheduleViewPager, "18:00") != null);

        button(events.mScheduleViewPager, "18:00").performClick();
        // 5003 is the event id expected behind tomorrow's 18:00 show.
        assertEquals(5003, roomEvent(shadowOf(events).getNextStartedActivity()).getEventID());
    }

    @Test
    public void movieScheduleRecreatedByTheSystemShowsTheSameDayAndStillOpensTheRoom() {
        HomeActivity home = openHome();
        holder(home.mRecyclerView, 0).itemView.findViewById(R.id.btn_view_schedule).performClick();
        ActivityController<EventsListActivity> controller = Robolectric.buildActivity(EventsListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        controller.get().mScheduleViewPager.setCurrentItem(controller.get().mScheduleTabs.getTabCount() - 3);
        waitFor(() -> button(controller.get().mScheduleViewPager, "18:00") != null);

        // recreate() tears the activity down and rebuilds it from saved state, as the system does
        // after a configuration change; the restored pager must still show tomorrow with a working
        // 18:00 button.
        controller.recreate();
        waitFor(() -> button(controller.get().mScheduleViewPager, "18:00") != null);
        button(controller.get().mScheduleViewPager, "18:00").performClick();
        assertEquals(5003, roomEvent(shadowOf(controller.get()).getNextStartedActivity()).getEventID());
    }

    @Test
    public void programmeByDayRecreatedByTheSystemShowsTheSameDay() {
        HomeActivity home = openHome();
        // Selecting drawer item 9 is what starts the day-by-day programme screen built below.
        drawer(home).setSelection(9, true);
        ActivityController<DaysEventsListActivity> controller = Robolectric.buildActivity(DaysEventsListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        controller.get().mScheduleViewPager.setCurrentItem(1);
        // tomorrowsPage stays null until the day +1 fragment has loaded its five shows, so waiting
        // on it also waits for the load.
        waitFor(() -> tomorrowsPage(controller.get()) != null);

        controller.recreate();
        waitFor(() -> tomorrowsPage(controller.get()) != null);
    }

    @Test
    public void programmeByDayListsTheDaysShowsInTimeOrderAndOpensTheRoom() {
        HomeActivity home = openHome();
        drawer(home).setSelection(9, true);
        DaysEventsListActivity days = Robolectric.buildActivity(DaysEventsListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The day-by-day pager is expected to offer 60 day pages.
        assertEquals(60, days.mScheduleViewPager.getAdapter().getCount());

        days.mScheduleViewPager.setCurrentItem(1);
        waitFor(() -> tomorrowsPage(days) != null);
        DayEventsFragment page = tomorrowsPage(days);
        // Rows are in time order: row 0 is tomorrow's 11:00 show and row 1 the 16:00 one.
        assertEquals("Vara la bunici", text(holder(page.mRecyclerView, 0).itemView, R.id.tv_title));
        assertEquals("16:00", text(holder(page.mRecyclerView, 1).itemView, R.id.tv_date));

        holder(page.mRecyclerView, 0).itemView.performClick();
        assertEquals(5014, roomEvent(shadowOf(days).getNextStartedActivity()).getEventID());
    }

    @Test
    public void todaysShowsFromHomesMenuOpenTheRoom() {
        // The added event reuses event 5007's data under id 5099 with a start an hour from now, so
        // the today list has a known row to tap.
        Calendar inAnHour = Calendar.getInstance();
        inAnHour.add(Calendar.HOUR_OF_DAY, 1);
        synchronized (StubServer.store()) {
            JsonObject event = Store.copy(StubServer.store().find("events", "id_event", 5007));
            event.addProperty("id_event", 5099);
            event.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(inAnHour.getTime()));
            StubServer.store().array("events").add(event);
        }
        HomeActivity home = openHome();
        shadowOf(home).clickMenuItem(R.id.schedule_today);
        Intent toToday = shadowOf(home).getNextStartedActivity();
        TodayEventsActivity today = Robolectric.buildActivity(TodayEventsActivity.class, toToday).setup().get();
        assertEquals("Programul de azi - Brașov", today.mToolbarTitle.getText().toString());
        waitFor(() -> today.mAdapter.getItemCount() > 0);

        // row stays -1 unless event 5099 is among the listed rows.
        int row = -1;
        for (int i = 0; i < today.mAdapter.getItemCount(); i++) {
            Event event = DatabaseHandler.getInstance(today).getEventByDbID(today.mAdapter.getItemId(i));
            // Every listed show must start no earlier than one minute ago and before 06:00
            // tomorrow, the window the today screen is expected to cover.
            assertTrue(event.getDateTimestamp() > System.currentTimeMillis() - 60000);
            assertTrue(event.getDateTimestamp() < day(1, 6, 0).getTime());
            if (event.getEventID() == 5099) {
                row = i;
            }
        }
        holder(today.mRecyclerView, row).itemView.performClick();
        assertEquals(5099, roomEvent(shadowOf(today).getNextStartedActivity()).getEventID());
    }

    @Test
    public void aTodayRowReboundToAShowWithoutAPosterShowsNoPoster() {
        Calendar inAnHour = Calendar.getInstance();
        inAnHour.add(Calendar.HOUR_OF_DAY, 1);
        synchronized (StubServer.store()) {
            // Movie 101 is given a poster; the copy of event 5001 (id 5101) is the row expected to
            // show it, and the copy of 5007 (id 5107) is the row without one.
            StubServer.store().find("movies", "id_movie", 101).addProperty("poster", POSTER);
            for (int idEvent : new int[]{5001, 5007}) {
                JsonObject event = Store.copy(StubServer.store().find("events", "id_event", idEvent));
                event.addProperty("id_event", idEvent + 100);
                event.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(inAnHour.getTime()));
                StubServer.store().array("events").add(event);
            }
        }
        HomeActivity home = openHome();
        shadowOf(home).clickMenuItem(R.id.schedule_today);
        TodayEventsActivity today = Robolectric.buildActivity(TodayEventsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> today.mAdapter.getItemCount() > 0);
        int withPoster = -1;
        int without = -1;
        for (int i = 0; i < today.mAdapter.getItemCount(); i++) {
            // Each row's database id is mapped back to its event id to find the positions of the
            // two copies.
            int idEvent = DatabaseHandler.getInstance(today).getEventByDbID(today.mAdapter.getItemId(i)).getEventID();
            withPoster = idEvent == 5101 ? i : withPoster;
            without = idEvent == 5107 ? i : without;
        }

        TodayEventViewHolder row = (TodayEventViewHolder) holder(today.mRecyclerView, withPoster);
        ImageView small = row.itemView.findViewById(R.id.iv_poster_small);
        ImageView background = row.itemView.findViewById(R.id.iv_poster_background);
        // Posters load asynchronously; both views must hold a drawable first, so the null checks
        // after rebinding prove the rebind cleared them.
        waitForImage(small);
        waitForImage(background);
        // Rebinding the same holder to the poster-less row is what a recycled view goes through;
        // the images of the previous show must not stay visible.
        today.mAdapter.bindViewHolder(row, without);
        assertNull(small.getDrawable());
        assertNull(background.getDrawable());
    }

    /**
     * Builds today plus plusDays at hour:minute with seconds and milliseconds zeroed; for example,
     * day(1, 11, 0) is 11:00:00.000 tomorrow, which tomorrowsPage compares exactly with a show's
     * timestamp.
     */
    private static java.util.Date day(int plusDays, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plusDays);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Asserts that the intent targets RoomActivity, then reads id_event as a local database row
     * id; a missing extra is read as 0.
     */
    private static Event roomEvent(Intent intent) {
        assertEquals(RoomActivity.class.getName(), intent.getComponent().getClassName());
        return DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).getEventByDbID(intent.getLongExtra("id_event", 0));
    }

    /**
     * Depth-first search for an enabled Button whose text equals the given one; disabled matches
     * are skipped, and null means none is in the tree yet.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && root.isEnabled() && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The day page holding tomorrow's five shows, the first of them the 11:00 one. */
    private static DayEventsFragment tomorrowsPage(DaysEventsListActivity days) {
        // The pager can keep neighbouring day fragments alive, so the page is picked by content:
        // five shows, the first starting exactly at 11:00 tomorrow.
        for (Fragment fragment : days.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DayEventsFragment && ((DayEventsFragment) fragment).mAdapter != null
                    && ((DayEventsFragment) fragment).mAdapter.getItemCount() == 5) {
                DayEventsFragment page = (DayEventsFragment) fragment;
                Event first = DatabaseHandler.getInstance(days).getEventByDbID(page.mAdapter.getItemId(0));
                if (first.getDateTimestamp() == day(1, 11, 0).getTime()) {
                    return page;
                }
            }
        }
        return null;
    }
}
