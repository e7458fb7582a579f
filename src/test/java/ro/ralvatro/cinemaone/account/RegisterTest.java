/*
 * Robolectric tests of the registration screen. A helper fills every field of RegisterActivity the
 * way a user would, sets the birth date through its date dialog and answers the marketing dialog.
 * Each test then presses save and checks the outcome. On success the session is read from
 * AppApplication's Settings and the account from StubServer's store. On refusal the toast texts
 * are checked, and the test confirms that neither a session nor an account appeared. Every read of
 * the store holds the store's lock.
 */
package ro.ralvatro.cinemaone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ro.ralvatro.cinemaone.AppTestCase;
import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.ui.activity.RegisterActivity;
import ro.ralvatro.cinemaone.ui.fragment.OptiuniMarketingFragment;
import stub.server.StubServer;

public class RegisterTest extends AppTestCase {

    /** Fills the form as a user does, the birth date through its picker, and agrees to e-mails. */
    private RegisterActivity fill(String email, String passwordConfirm, int birthYear) {
        // Builds a fresh activity through its whole start-up lifecycle and hands it to the
        // controller overload.
        return fill(Robolectric.buildActivity(RegisterActivity.class).setup(), email, passwordConfirm, birthYear);
    }

    /**
     * Takes the controller so that a test can recreate this same activity after filling it in.
     */
    private RegisterActivity fill(ActivityController<RegisterActivity> controller, String email, String passwordConfirm, int birthYear) {
        RegisterActivity activity = controller.get();
        // Each pair is a view id name and its text. The names are resolved at runtime with
        // getIdentifier, so a misspelt name yields id 0 and setText then fails with a
        // NullPointerException.
        String[][] fields = {{"et_first_name", "Maria"}, {"et_last_name", "Dan"}, {"et_phone", "0733000333"},
                {"et_email", email}, {"et_password", "noua123"}, {"et_password_confirm", passwordConfirm}};
        for (String[] field : fields) {
            int id = activity.getResources().getIdentifier(field[0], "id", activity.getPackageName());
            ((EditText) activity.findViewById(id)).setText(field[1]);
        }
        // Tapping the birth-date field is expected to open a DatePickerDialog, which is fetched as
        // the latest dialog.
        click(activity, R.id.et_data_nastere);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May and the field should read 20-05-1995 for
        // 1995.
        picker.updateDate(birthYear, 4, 20);
        // The positive button passes the chosen date to the activity's date listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        click(activity, R.id.checkbox_peste_16_ani);
        click(activity, R.id.checkbox_termeni_si_conditii_accord);
        // The marketing checkbox opens the OptiuniMarketingFragment, which is found by its tag
        // "dialog".
        click(activity, R.id.checkbox_prelucrare_date_scopuri_marketing);
        OptiuniMarketingFragment marketing = (OptiuniMarketingFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        // Agrees, ticks e-mail only and continues, so the account should store marketing e-mail as
        // "true" and SMS as "false".
        marketing.suntDeAcord.performClick();
        marketing.marketing_email.performClick();
        marketing.continuaAccordMarketing.performClick();
        return activity;
    }

    @Test
    public void registersAnAccountWithItsConsentsAndKeepsTheSession() {
        RegisterActivity activity = fill("maria.dan@example.com", "noua123", 1995);
        assertEquals("20-05-1995", ((EditText) activity.findViewById(R.id.et_data_nastere)).getText().toString());
        // Saving goes to the stub server asynchronously, so the test polls until the activity
        // finishes.
        click(activity, R.id.btn_save);
        waitFor(activity::isFinishing);

        Settings settings = AppApplication.getSettings();
        assertTrue(settings.hasSettings());
        assertEquals("Maria", settings.getUserInfo().getFirstName());
        assertEquals("true", settings.getUserInfo().getReceive_marketing_email());
        assertEquals("false", settings.getUserInfo().getReceive_marketing_sms());
        // Holds the store's lock while reading, as every read of the store in these tests does.
        synchronized (StubServer.store()) {
            JsonObject account = StubServer.store().accountForToken(settings.getToken());
            assertEquals("noua123", account.get("password").getAsString());
            assertEquals("20-05-1995", account.getAsJsonObject("user_info").get("data_nastere").getAsString());
            assertEquals("sunt_de_acord", account.getAsJsonObject("consents").get("accord_choice").getAsString());
            assertTrue(account.getAsJsonObject("consents").get("terms_accepted").getAsBoolean());
        }
    }

    @Test
    public void refusesATakenEmailAnUnder16AndAPasswordMismatch() {
        // EMAIL comes from AppTestCase and already has an account on the server, so the server's
        // refusal text is expected to be appended to the local message.
        RegisterActivity activity = fill(EMAIL, "noua123", 1995);
        click(activity, R.id.btn_save);
        String taken = activity.getString(R.string.err_register_failed) + " : Există deja un cont cu adresa " + EMAIL;
        waitFor(() -> taken.equals(ShadowToast.getTextOfLatestToast()));

        // The birth year is fifteen years before the current one, on 20 May. The age is therefore
        // 14 before that day and 15 after, under 16 either way.
        activity = fill("tanar@example.com", "noua123", java.time.LocalDate.now().getYear() - 15);
        click(activity, R.id.btn_save);
        // There is no wait here: the age check must already have shown its toast when the click
        // returns.
        assertEquals(activity.getString(R.string.err_age_below_16), ShadowToast.getTextOfLatestToast());

        // The confirmation "alta" differs from "noua123".
        activity = fill("tanar@example.com", "alta", 1995);
        click(activity, R.id.btn_save);
        assertEquals(activity.getString(R.string.err_password_mismatch), ShadowToast.getTextOfLatestToast());
        // The finishing check covers only the last form, while the session and account checks
        // cover all three refusals.
        assertFalse(activity.isFinishing());
        assertFalse(AppApplication.getSettings().hasSettings());
        synchronized (StubServer.store()) {
            assertEquals(null, StubServer.store().account("tanar@example.com"));
        }
    }

    @Test
    public void aFormRecreatedAfterItsMarketingChoiceAsksForItAgain() {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        fill(controller, "maria.dan@example.com", "noua123", 1995);
        // Recreating destroys and rebuilds the activity. The test expects the marketing choice not
        // to survive, so saving is refused as if fields were missing.
        RegisterActivity activity = controller.recreate().get();
        click(activity, R.id.btn_save);
        assertEquals(activity.getString(R.string.err_login_fields_required), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
