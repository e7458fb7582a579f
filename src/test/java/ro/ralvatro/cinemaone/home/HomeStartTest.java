/*
 * Walks through login into Home and checks the two dialogs Home shows at start: the login promo
 * code and the newer-version prompt. `shown` finds a dialog by a view it contains among those
 * Robolectric recorded as shown. A second Home built from the same login intent after
 * `ShadowDialog.reset()` must not show the promo again.
 */
package ro.ralvatro.cinemaone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.activity.HomeActivity;
import ro.ralvatro.cinemaone.ui.activity.LoginActivity;

public class HomeStartTest extends HomeTestCase {

    @Test
    public void startOffersTheNewerVersionAndShowsTheLoginPromoCodeOnce() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mLocationSpinner.setSelection(1);
        login.mEtEmail.setText(EMAIL);
        login.mEtPassword.setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // `peek` leaves the intent in place, so the next line can still take it after the
        // asynchronous login finishes.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toHome = shadowOf(login).getNextStartedActivity();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        Dialog promo = shown(R.id.tv_promo_code);
        assertEquals("ANA-BV-10", ((TextView) promo.findViewById(R.id.tv_promo_code)).getText().toString());
        // The update prompt appears later than the promo, so the test waits for it.
        waitFor(() -> shown(R.id.btn_update_ok) != null);
        Dialog update = shown(R.id.btn_update_ok);
        update.findViewById(R.id.btn_update_ok).performClick();
        assertEquals("market://details?id=ro.ralvatro.cinemaone", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(!update.isShowing());
        promo.findViewById(R.id.btn_ok).performClick();
        assertTrue(!promo.isShowing());

        // The shown-dialog record is cleared, so the null below reflects only the second Home.
        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        assertNull(shown(R.id.tv_promo_code));
    }

    /**
     * Returns the first recorded dialog that is still showing and contains `viewId`, or null if
     * there is none.
     */
    private static Dialog shown(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }
}
