/*
 * Drives the login screen against the test server. One helper fills the cinema, email and password
 * fields, and another waits until the screen starts the home screen and finishes. Email login, a
 * rejected password, a missing cinema, Google sign-in, forgotten password and registration each
 * get a test. Reads of the server's store run inside a lock on it, as logIn() in AppTestCase does.
 */
package ro.ralvatro.cinemaone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ro.ralvatro.cinemaone.AppTestCase;
import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.ui.activity.HomeActivity;
import ro.ralvatro.cinemaone.ui.activity.LoginActivity;
import ro.ralvatro.cinemaone.ui.activity.RegisterActivity;
import stub.server.StubServer;

public class LoginTest extends AppTestCase {

    /**
     * cinemaPosition indexes the spinner: 0 is the prompt entry, 1 and 2 the two cinemas, so the
     * saved cinema ID equals the position in these tests.
     */
    private LoginActivity start(int cinemaPosition, String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.location_spinner)).setSelection(cinemaPosition);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        return activity;
    }

    private static Intent awaitHome(LoginActivity activity) {
        Intent[] next = new Intent[1];
        // The one-element array keeps the polled intent, because getNextStartedActivity hands each
        // started activity out only once.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("authentication_complete", false));
        // Login must finish itself so back does not return to it.
        assertTrue(activity.isFinishing());
        return next[0];
    }

    @Test
    public void logsInWithEmailAndStoresTheSession() {
        LoginActivity activity = start(1, EMAIL, PASSWORD);
        click(activity, R.id.btn_login);
        awaitHome(activity);

        Settings settings = AppApplication.getSettings();
        assertEquals("Ana", settings.getUserInfo().getFirstName());
        assertEquals(1, settings.getCinemaID());
        assertEquals(1, settings.getHasCard());
        assertEquals("ANA-BV-10", settings.getPromoCode());
        // The token and device code the app saved must map back to the seeded account on the
        // server's side.
        synchronized (StubServer.store()) {
            assertEquals(EMAIL, StubServer.store().accountForToken(settings.getToken()).get("email").getAsString());
            JsonObject device = StubServer.store().find("devices", "device_code", settings.getCode());
            assertEquals(EMAIL, device.get("email").getAsString());
        }
    }

    @Test
    public void wrongPasswordOrNoCinemaKeepsTheUserOut() {
        LoginActivity activity = start(1, EMAIL, "gresit");
        click(activity, R.id.btn_login);
        // The app joins its own failure text and the server's message with ": ".
        String expected = activity.getString(R.string.err_login_failed) + ": Email sau parolă greșită";
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // hasSettings stays false, so a rejected login saves no session.
        assertFalse(AppApplication.getSettings().hasSettings());
        assertFalse(activity.isFinishing());

        ((Spinner) activity.findViewById(R.id.location_spinner)).setSelection(0);
        // With the prompt entry selected, both email and Google login stop at the location check,
        // before any screen is started.
        click(activity, R.id.btn_login);
        assertEquals(activity.getString(R.string.err_login_location_required), ShadowToast.getTextOfLatestToast());
        click(activity, R.id.btn_google);
        assertEquals(activity.getString(R.string.err_login_location_required), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logsInWithGoogleTheIdTokenNamingTheAccount() throws Exception {
        // Empty fields: the Google path needs only a chosen cinema.
        LoginActivity activity = start(2, "", "");
        click(activity, R.id.btn_google);
        // The first started activity is the Play services sign-in screen; its result is then
        // delivered by hand.
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                signIn.getComponent().getClassName());

        // What Play services hands back: the signed-in account, read by GoogleSignInResult.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"1077\",\"tokenId\":\"maria.dan@example.com\","
                + "\"email\":\"maria.dan@example.com\",\"expirationTime\":\"4102444800\","
                + "\"grantedScopes\":[\"email\"],\"obfuscatedIdentifier\":\"m1077\"}");
        // tokenId carries the same address as email, and the final check expects an account under
        // that address.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        awaitHome(activity);

        Settings settings = AppApplication.getSettings();
        assertEquals("maria.dan@example.com", settings.getUserInfo().getEmail());
        assertEquals(2, settings.getCinemaID());
        // A new Google account has no card, unlike the seeded one, which has 1.
        assertEquals(0, settings.getHasCard());
        synchronized (StubServer.store()) {
            assertNotNull(StubServer.store().account("maria.dan@example.com"));
        }
    }

    @Test
    public void forgotPasswordShowsInstructionsForAKnownEmailOnly() {
        // Position 0 leaves no cinema chosen, yet forgot-password still proceeds for a known
        // email.
        LoginActivity activity = start(0, EMAIL, "");
        click(activity, R.id.tv_forgot_password);
        String instructions = activity.getString(R.string.forgot_password_instructions);
        waitFor(() -> dialogShowing(instructions));

        ((EditText) activity.findViewById(R.id.et_email)).setText("nimeni@example.com");
        click(activity, R.id.tv_forgot_password);
        // An unknown address gets a toast naming it instead of the instructions dialog.
        waitFor(() -> "Nu există niciun cont cu adresa nimeni@example.com".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerOpensTheRegistrationForm() {
        LoginActivity activity = start(0, "", "");
        click(activity, R.id.btn_register);
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
