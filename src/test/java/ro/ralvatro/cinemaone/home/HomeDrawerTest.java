/*
 * Exercises the Home drawer, fetched through `HomeTestCase.drawer` by reflection. It checks which
 * screen each item identifier opens, that the cinema items 19 and 20 switch title, movies and the
 * refill item, and the language toggle and logout items. `setSelection(id, true)` fires the item's
 * click handler, and each resulting start is read from the activity's shadow. Item 21 appears only
 * after asynchronous loading and only for cinema 1, so tests wait for it before relying on it.
 */
package ro.ralvatro.cinemaone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.mikepenz.materialdrawer.Drawer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.ui.activity.*;

public class HomeDrawerTest extends HomeTestCase {

    @Test
    public void everyItemOpensItsScreen() {
        HomeActivity home = openHome();
        assertEquals("Pop Ana", text(home.getWindow().getDecorView(), R.id.tv_account_header_name));
        Drawer drawer = drawer(home);
        // The refill item (21) is added after startup, so the table below would miss it without
        // this wait.
        waitFor(() -> drawer.getDrawerItem(21) != null);
        // Each pair maps a drawer identifier to the activity it must start. Identifiers 5 (logout)
        // and 19–20 (cinemas) have other effects and are tested separately.
        Object[][] items = {
                {1, BookingListActivity.class}, {2, TicketListActivity.class}, {3, ProfileActivity.class},
                {4, LoyaltyActivity.class}, {6, ContactActivity.class}, {7, AboutUsActivity.class},
                {8, LocationActivity.class}, {9, DaysEventsListActivity.class}, {10, ComingSoonActivity.class},
                {11, TermsActivity.class}, {12, BenefitsActivity.class}, {13, ContestsActivity.class},
                {15, ContestActivity.class}, {16, ProductCategoryActivity.class}, {17, ShoppingCartActivity.class},
                {18, CampaignActivity.class}, {21, RefillActivity.class}};
        for (Object[] item : items) {
            drawer.setSelection((Integer) item[0], true);
            // `getNextStartedActivity` removes the intent it returns, so each pass reads the start
            // triggered by that pass's selection.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals("item " + item[0], ((Class<?>) item[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void cinemaItemsSwitchTitleMoviesAndRefill() {
        HomeActivity home = openHome();
        Drawer drawer = drawer(home);
        waitFor(() -> drawer.getDrawerItem(21) != null);

        drawer.setSelection(20, true);
        // Item 20 selects cinema ID 2 at once. The movie list and drawer only change after the
        // started services run.
        assertEquals(2, AppApplication.getSettings().getCinemaID());
        assertEquals("Cinema - Satu Mare", home.mToolbarTitle.getText().toString());
        runStartedServices(home);
        // For cinema 2, the refill item must disappear and the four movies must be that cinema's,
        // checked through the fourth title.
        waitFor(() -> drawer.getDrawerItem(21) == null && home.mAdapter.getItemCount() == 4
                && "Noaptea din port".equals(text(holder(home.mRecyclerView, 3).itemView, R.id.tv_title)));

        drawer.setSelection(19, true);
        assertEquals("Cinema - Brașov", home.mToolbarTitle.getText().toString());
        runStartedServices(home);
        waitFor(() -> drawer.getDrawerItem(21) != null && home.mAdapter.getItemCount() == 4
                && "Codul Delta".equals(text(holder(home.mRecyclerView, 3).itemView, R.id.tv_title)));
    }

    @Test
    public void languageToggleSavesTheLocaleAndRestartsTheApp() {
        HomeActivity home = openHome();
        assertTrue(((android.widget.ToggleButton) home.findViewById(R.id.btn_ro)).isChecked());

        // Clicking `btn_en` must store `en` under `LOCALE` in the `cinemaone.ro` preferences and
        // uncheck `btn_ro`.
        home.findViewById(R.id.btn_en).performClick();

        assertEquals("en", RuntimeEnvironment.getApplication().getSharedPreferences("cinemaone.ro", Context.MODE_PRIVATE)
                .getString("LOCALE", null));
        assertFalse(((android.widget.ToggleButton) home.findViewById(R.id.btn_ro)).isChecked());
        Intent rebirth = shadowOf(home).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), rebirth.getComponent().getClassName());
        // ProcessPhoenix carries its restart targets in this extra; the first target is the login
        // screen.
        ArrayList<Intent> restart = rebirth.getParcelableArrayListExtra("phoenix_restart_intents");
        assertEquals(LoginActivity.class.getName(), restart.get(0).getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, restart.get(0)).setup().get();
        // Login, built in the same test process, must already use English, so the stored locale is
        // applied when it is created.
        assertEquals("Choose the cinema", login.mLocationSpinner.getItemAtPosition(0).toString());
    }

    @Test
    public void logoutClosesEveryScreenAndOpensLogin() {
        HomeActivity home = openHome();
        // A second, unrelated screen is open, so the test can check that logout finishes more than
        // Home.
        Activity comingSoon = Robolectric.buildActivity(ComingSoonActivity.class).setup().get();

        drawer(home).setSelection(5, true);
        waitFor(() -> comingSoon.isFinishing());

        assertTrue(home.isFinishing());
        // Logout clears the token to an empty string and starts login from the application context
        // with `FLAG_ACTIVITY_CLEAR_TASK`.
        assertEquals("", AppApplication.getSettings().getToken());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
