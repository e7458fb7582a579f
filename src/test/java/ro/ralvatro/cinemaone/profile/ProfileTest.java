/*
 * Tests the profile and change-password screens against the stub server. The profile test shows
 * the promo code and QR card, edits the contact fields and both marketing checkboxes, then saves.
 * It checks the server account, including the CNP kept only in local settings, and the local
 * settings themselves. Other tests cover a cinema without card or promo and a missing session. The
 * password tests cover a successful change, a wrong current password, an expired session that logs
 * out, and a confirmation mismatch that sends nothing. The fill helper types the current password
 * and puts the new one in both new-password fields.
 */
package ro.ralvatro.cinemaone.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.ui.activity.ChangePasswordActivity;
import ro.ralvatro.cinemaone.ui.activity.LoginActivity;
import ro.ralvatro.cinemaone.ui.activity.ProfileActivity;
import stub.server.StubServer;

public class ProfileTest extends ProfileTestCase {

    @Test
    public void showsPromoCodeAndCardAndSavesTheProfileWithTheStoredCnp() throws Exception {
        Settings settings = logIn();
        // The CNP is set only in the local settings, so finding it in the saved account shows that
        // the save sends the stored CNP.
        settings.getUserInfo().setCnp("2900315080039");
        ProfileActivity activity = openFromDrawer(3, ProfileActivity.class);
        waitFor(() -> activity.findViewById(R.id.iv_qr_code).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.tv_promo_code).getVisibility() == View.VISIBLE);
        assertEquals("ANA-BV-10", text(activity, R.id.tv_promo_code));
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_qr_code)).getDrawable());
        assertEquals("Ana", text(activity, R.id.et_first_name));
        assertTrue(((CheckBox) activity.findViewById(R.id.marketing_email)).isChecked());

        ((EditText) activity.findViewById(R.id.et_phone)).setText("0722999888");
        ((EditText) activity.findViewById(R.id.et_address)).setText("Str. Lungă 3, Brașov");
        // Each click toggles a checkbox: marketing email was checked, so it is saved as false, and
        // SMS is expected to end up true.
        click(activity, R.id.marketing_email);
        click(activity, R.id.marketing_sms);
        click(activity, R.id.btn_save);
        waitFor(activity::isFinishing);

        synchronized (StubServer.store()) {
            JsonObject userInfo = StubServer.store().account(EMAIL).getAsJsonObject("user_info");
            assertEquals("0722999888", userInfo.get("phone").getAsString());
            assertEquals("Str. Lungă 3, Brașov", userInfo.get("address").getAsString());
            assertEquals("2900315080039", userInfo.get("cnp").getAsString());
            // The server stores the marketing flags as the strings "false" and "true", not as JSON
            // booleans.
            assertEquals("false", userInfo.get("receive_marketing_email").getAsString());
            assertEquals("true", userInfo.get("receive_marketing_sms").getAsString());
        }
        assertEquals("0722999888", AppApplication.getSettings().getUserInfo().getPhone());
    }

    @Test
    public void aCinemaWithoutCardOrPromoShowsNeither() throws Exception {
        logIn().setCinemaID(2);
        ProfileActivity activity = openFromDrawer(3, ProfileActivity.class);
        // loaded() turns true once no progress dialog is showing, meaning the screen's requests
        // have all been answered.
        waitFor(ProfileTestCase::loaded);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_promo_code).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_qr_code).getVisibility());
    }

    @Test
    public void withoutASessionTheScreenClosesAndLoadsNothing() {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void changesThePassword() throws Exception {
        logIn();
        // The profile screen is built directly, not through the drawer, and the intent its
        // change-password button starts is passed on to ChangePasswordActivity.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        click(profile, R.id.btn_change_password);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        fill(activity, PASSWORD, "parolaNoua1");
        click(activity, R.id.btn_save);
        waitFor(activity::isFinishing);
        synchronized (StubServer.store()) {
            assertEquals("parolaNoua1", StubServer.store().account(EMAIL).get("password").getAsString());
        }
    }

    @Test
    public void aWrongCurrentPasswordIsShownAndAnExpiredSessionLogsOut() {
        logIn();
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        fill(activity, "gresita", "parolaNoua1");
        click(activity, R.id.btn_save);
        // The expected toast is the save-failed string, then ": ", then the server's message.
        String wrong = activity.getString(R.string.err_save_failed) + ": Parola curentă nu este corectă";
        waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        synchronized (StubServer.store()) {
            StubServer.store().tokens.clear();
        }
        fill(activity, PASSWORD, "parolaNoua1");
        click(activity, R.id.btn_save);
        // With the tokens cleared, the save must end the session: the screen finishes, settings
        // are cleared, LoginActivity is started from the application, and the stored password
        // stays unchanged.
        waitFor(activity::isFinishing);
        assertFalse(AppApplication.getSettings().hasSettings());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        synchronized (StubServer.store()) {
            assertEquals(PASSWORD, StubServer.store().account(EMAIL).get("password").getAsString());
        }
    }

    @Test
    public void aConfirmationThatDiffersIsRefusedAndNothingIsSent() {
        logIn();
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        fill(activity, PASSWORD, "parolaNoua1");
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText("parolaNoua2");
        click(activity, R.id.btn_save);
        assertEquals(activity.getString(R.string.err_password_mismatch), ShadowToast.getTextOfLatestToast());
        // Nothing should reach the server, so the test waits 500 ms of real time for any late
        // answer before checking that the screen is still open and the password is unchanged.
        long later = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > later);
        assertFalse(activity.isFinishing());
        synchronized (StubServer.store()) {
            assertEquals(PASSWORD, StubServer.store().account(EMAIL).get("password").getAsString());
        }
    }

    /**
     * The new password goes into both the new and the confirm fields; the mismatch test overwrites
     * the confirmation afterwards.
     */
    private static void fill(ChangePasswordActivity activity, String current, String next) {
        ((EditText) activity.findViewById(R.id.et_current_password)).setText(current);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(next);
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText(next);
    }
}
