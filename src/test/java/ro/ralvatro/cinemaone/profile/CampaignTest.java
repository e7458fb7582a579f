/*
 * Checks the campaign screen opened from drawer item 18 against the stub server's data. The first
 * test reads the gathering period, the star row and the hidden code, then follows the rules button
 * to PDFActivity and on to an external ACTION_VIEW intent. The second test raises the user's
 * stored points before the screen opens and expects a benefit code to be shown. It then marks that
 * code validated in the store and reopens the screen, which must report the code as used and keep
 * the stored code unchanged. Every read or edit of the store holds the store's monitor.
 */
package ro.ralvatro.cinemaone.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.activity.CampaignActivity;
import ro.ralvatro.cinemaone.ui.activity.PDFActivity;
import stub.server.StubServer;

public class CampaignTest extends ProfileTestCase {

    @Test
    public void showsTheUsersStarsAndOpensTheRulesPdf() throws Exception {
        logIn();
        CampaignActivity activity = openFromDrawer(18, CampaignActivity.class);
        waitFor(() -> "Campania Steluțe".equals(text(activity, R.id.txt_title)));
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd.MM.yyyy");
        // The expected period runs from today minus 10 days to today plus 30 days, both in
        // dd.MM.yyyy, so the campaign dates are checked relative to the day the test runs.
        assertEquals(activity.getString(R.string.campaign_gathering_period,
                LocalDate.now().minusDays(10).format(shown), LocalDate.now().plusDays(30).format(shown)),
                text(activity, R.id.txt_gathering_period));
        // For the seeded user the star row is expected to hold exactly 5 children while the
        // benefit code stays hidden.
        assertEquals(5, ((LinearLayout) activity.findViewById(R.id.ll_stars)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_code).getVisibility());

        click(activity, R.id.btn_campaign_rules);
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18080/docs/regulament-stelute.pdf", pdf.getStringExtra("pdf"));
        // PDFActivity is started with the intent the rules button produced, so the "pdf" extra
        // checked above is what it receives.
        PDFActivity viewer = Robolectric.buildActivity(PDFActivity.class, pdf).setup().get();
        Intent view = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18080/docs/regulament-stelute.pdf", view.getDataString());
        // PDFActivity is expected to pass the same URL on as an ACTION_VIEW data URI and then
        // finish, rather than stay open.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void reachingTheLimitGivesABenefitCodeOnce() throws Exception {
        logIn();
        synchronized (StubServer.store()) {
            // current_points is raised to 5 before the screen is opened, so the screen's first
            // load already sees the limit reached.
            StubServer.store().find("campaign_points", "email", EMAIL).addProperty("current_points", 5);
        }
        CampaignActivity activity = openFromDrawer(18, CampaignActivity.class);
        waitFor(() -> activity.getString(R.string.campaign_code_won).equals(text(activity, R.id.txt_congrats)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_code).getVisibility());
        String code;
        synchronized (StubServer.store()) {
            JsonObject points = StubServer.store().find("campaign_points", "email", EMAIL);
            code = points.get("benefit_code").getAsString();
            // Setting is_benefit_validated to 1 is what makes the next opening of the screen
            // report the code as used.
            points.addProperty("is_benefit_validated", 1);
        }
        assertTrue(code.startsWith("STEA-1-"));
        assertEquals(code, text(activity, R.id.txt_code));

        CampaignActivity again = openFromDrawer(18, CampaignActivity.class);
        waitFor(() -> again.getString(R.string.campaign_code_used).equals(text(again, R.id.txt_congrats)));
        assertEquals(View.GONE, again.findViewById(R.id.txt_code).getVisibility());
        synchronized (StubServer.store()) {
            // The stored code must still equal the first one, so reopening the screen does not
            // issue a second code.
            assertEquals(code, StubServer.store().find("campaign_points", "email", EMAIL).get("benefit_code").getAsString());
        }
    }
}
