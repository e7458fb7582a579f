/*
 * Drives the contests list and the single-contest screen through the home drawer against the stub
 * server. The list test checks one contest row for cinema 1 and its rules button, which opens
 * PDFActivity with the rules URL. The code test sends an empty code, then one code twice, and
 * checks that the store records a single participation. The last three tests open the list screen
 * with no session, with a token the server no longer holds, or while its answer is held back, and
 * check that it finishes or is destroyed without leaving a progress dialog showing.
 */
package ro.ralvatro.cinemaone.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.activity.ContestActivity;
import ro.ralvatro.cinemaone.ui.activity.ContestsActivity;
import ro.ralvatro.cinemaone.ui.activity.PDFActivity;
import stub.server.StubServer;

public class ContestsTest extends ProfileTestCase {

    @Test
    public void listsTheCinemasContestsWithTheirRules() throws Exception {
        logIn();
        ContestsActivity activity = openFromDrawer(13, ContestsActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_contests);
        // Both the adapter count and the laid-out child count are awaited, because the row's text
        // views are read next and exist only once the row is laid out.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(activity.getString(R.string.cinema_brasov), text(activity, R.id.tt_location));
        assertEquals("Introdu codul de pe bonul de la bar și poți câștiga o invitație dublă la o premieră.",
                text(activity, R.id.tv_description));

        click(activity, R.id.btnContestRules);
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/docs/regulament-concurs-vara.pdf", pdf.getStringExtra("pdf"));
    }

    @Test
    public void sendsAParticipationCodeOnceAndRefusesAnEmptyOne() throws Exception {
        logIn();
        ContestActivity activity = openFromDrawer(15, ContestActivity.class);
        waitFor(() -> "Concursul verii".equals(text(activity, R.id.tv_contest_title)));

        click(activity, R.id.btn_send_contest_code);
        // The empty-code toast is checked at once with no wait, so the refusal has to happen on
        // the click, before any request is made.
        assertEquals(activity.getString(R.string.err_login_fields_required),
                ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_contest_code)).setText("VARA-1002");
        click(activity, R.id.btn_send_contest_code);
        waitFor(() -> dialogShowing("Codul VARA-1002 a fost înregistrat. Mult succes!"));
        // Sending the same code a second time must be answered as already used; the store check
        // below confirms only one participation was kept.
        click(activity, R.id.btn_send_contest_code);
        waitFor(() -> dialogShowing("Codul VARA-1002 a fost deja folosit."));

        synchronized (StubServer.store()) {
            JsonArray participations = StubServer.store().find("contests", "id_cinema", 1).getAsJsonArray("participations");
            assertEquals(1, participations.size());
            assertEquals(EMAIL, participations.get(0).getAsJsonObject().get("email").getAsString());
        }
    }

    @Test
    public void withoutASessionTheContestsScreenClosesWithoutLoading() {
        // Without logIn there is no session, so the screen must finish during setup and never show
        // a dialog.
        ContestsActivity activity = Robolectric.buildActivity(ContestsActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsClosesTheContestsWithTheirWaitDialog() {
        logIn();
        synchronized (StubServer.store()) {
            // Clearing the server's tokens leaves the app holding a session the server rejects.
            StubServer.store().tokens.clear();
        }
        ActivityController<ContestsActivity> screen = Robolectric.buildActivity(ContestsActivity.class).setup();
        waitFor(screen.get()::isFinishing);
        // The finished screen is driven through pause, stop and destroy, and loaded() then
        // confirms no progress dialog is left showing.
        screen.pause().stop().destroy();
        assertTrue(loaded());
    }

    @Test
    public void leavingTheContestsWhileTheyLoadClosesTheWaitDialog() {
        logIn();
        synchronized (StubServer.store()) {
            // The store's monitor is held while the screen is created and destroyed, so any server
            // work that locks the store waits, and the screen is torn down while its request is
            // still pending.
            ActivityController<ContestsActivity> screen = Robolectric.buildActivity(ContestsActivity.class).setup();
            screen.pause().stop().destroy();
            assertTrue(loaded());
        }
    }
}
