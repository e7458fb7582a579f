/*
 * Checks the login screen as it first appears: the cinema spinner holds a prompt entry followed by
 * two cinemas, a poster frame is present, and tapping log in with empty fields raises a toast.
 */
package ro.ralvatro.cinemaone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ro.ralvatro.cinemaone.AppTestCase;
import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.ui.activity.LoginActivity;

public class LoginStartTest extends AppTestCase {

    @Test
    public void startsOnLoginWithCinemaChoicesAndChecksEmptyFields() {
        // Fails early under any other application class, since the screen reads its settings
        // through AppApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Spinner spinner = activity.findViewById(R.id.location_spinner);
        assertEquals(3, spinner.getCount());
        assertEquals(activity.getString(R.string.choose_location), spinner.getItemAtPosition(0).toString());
        assertEquals("Brasov", spinner.getItemAtPosition(1).toString());
        assertEquals("Satu Mare", spinner.getItemAtPosition(2).toString());
        assertNotNull(activity.findViewById(R.id.fl_poster));

        // The looper is not idled here, so the empty-field check must raise its toast
        // synchronously within the click.
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(activity.getString(R.string.err_login_fields_required), ShadowToast.getTextOfLatestToast());
    }
}
