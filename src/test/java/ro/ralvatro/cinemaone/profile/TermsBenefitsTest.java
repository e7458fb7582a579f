/*
 * Covers the terms and benefits screens opened from drawer items 11 and 12. The terms test
 * compares the screen with both the server's terms for cinema 2 and the copy saved through
 * DatabaseHandler. The benefits tests lay out all seven rows to read level and partner titles and
 * enabled states. They also rebind a partner row to a partner without a logo, and check that a
 * session the server has dropped leads to logout.
 */
package ro.ralvatro.cinemaone.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.ui.activity.BenefitsActivity;
import ro.ralvatro.cinemaone.ui.activity.LoginActivity;
import ro.ralvatro.cinemaone.ui.activity.TermsActivity;
import ro.ralvatro.cinemaone.ui.adapter.BenefitsArrayAdapter;
import stub.server.StubServer;

public class TermsBenefitsTest extends ProfileTestCase {

    @Test
    public void storesAndShowsTheCinemasTerms() throws Exception {
        logIn().setCinemaID(2);
        TermsActivity activity = openFromDrawer(11, TermsActivity.class);
        String terms;
        synchronized (StubServer.store()) {
            // The expected terms are read from the store under its monitor, then matched both on
            // screen and in the term kept by DatabaseHandler, which shows the fetched terms were
            // also stored.
            terms = StubServer.store().cinema(2).get("terms").getAsString();
        }
        waitFor(() -> terms.equals(text(activity, R.id.tvTerms)));
        assertEquals(terms, DatabaseHandler.getInstance(activity).getTerm().getDescription());
    }

    @Test
    public void showsTheUsersLevelAndThePartnersOfEachLevel() throws Exception {
        logIn();
        BenefitsActivity activity = openFromDrawer(12, BenefitsActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_benefits);
        waitFor(() -> list.getAdapter() != null);
        // The summary joins the level-visits string filled with "Bronz" and "4" to the general
        // summary string with a newline.
        assertEquals(activity.getString(R.string.benefits_level_visits, "Bronz", "4") + "\n"
                + activity.getString(R.string.benefits_summary), text(activity, R.id.tv_benefits_summary));
        assertEquals(7, list.getAdapter().getItemCount());

        // Measuring and laying out at an exact 480 by 4000 makes the list create views for all 7
        // rows, so getChildAt(0) through getChildAt(6) are all present.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        String[] shown = new String[7];
        boolean[] enabled = new boolean[7];
        for (int i = 0; i < 7; i++) {
            View row = list.getChildAt(i);
            // Level rows carry tv_title and partner rows carry tv_description, so the loop reads
            // whichever of the two the row has.
            View title = row.findViewById(R.id.tv_title) != null ? row.findViewById(R.id.tv_title) : row.findViewById(R.id.tv_description);
            shown[i] = ((android.widget.TextView) title).getText().toString();
            enabled[i] = row.findViewById(R.id.v_disabled).getVisibility() == View.GONE;
        }
        assertEquals(activity.getString(R.string.benefits_level_visits, "1", "3"), shown[0]);
        assertEquals("Cafeneaua Colț\n10% reducere la cafea", shown[1]);
        assertEquals(activity.getString(R.string.benefits_level_visits, "2", "6"), shown[2]);
        // A row counts as enabled when its v_disabled overlay is GONE: the first level and its
        // partner are enabled, while rows 2, 3 and 6 are not.
        assertTrue(enabled[0] && enabled[1] && !enabled[2] && !enabled[3] && !enabled[6]);
    }

    @Test
    public void aPartnerRowReboundToAPartnerWithoutALogoShowsNone() throws Exception {
        synchronized (StubServer.store()) {
            // Before logging in, the cafe partner is given a logo so that row 1 loads an image.
            StubServer.store().find("benefits", "partner_name", "Cafeneaua Colț").addProperty("partner_logo", POSTER);
        }
        logIn();
        RecyclerView list = openFromDrawer(12, BenefitsActivity.class).findViewById(R.id.rv_benefits);
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder cafe = list.findViewHolderForAdapterPosition(1);
        ImageView logo = cafe.itemView.findViewById(R.id.iv_logo);
        waitForImage(logo);
        ((BenefitsArrayAdapter) list.getAdapter()).bindViewHolder(cafe, 3);
        assertNull(logo.getDrawable());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOut() throws Exception {
        logIn();
        synchronized (StubServer.store()) {
            StubServer.store().tokens.clear();
        }
        BenefitsActivity activity = openFromDrawer(12, BenefitsActivity.class);
        waitFor(activity::isFinishing);
        assertFalse(AppApplication.getSettings().hasSettings());
        // The summary stays empty, so nothing from the rejected answer is shown.
        assertEquals("", text(activity, R.id.tv_benefits_summary));
        boolean login = false;
        // Several intents may have been started from the application, so all of them are drained
        // and the test records whether any one of them names LoginActivity.
        for (android.content.Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            login |= LoginActivity.class.getName().equals(intent.getComponent().getClassName());
        }
        assertTrue(login);
    }
}
