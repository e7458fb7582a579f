/*
 * Checks the loyalty screen opened from drawer item 4. For the default cinema it expects the
 * points grid with its four values and a QR image that keeps a square shape. For cinema 2 it
 * expects the no-card message instead of the grid. A third test destroys the screen while its wait
 * dialog is still up and checks that the dialog is closed.
 */
package ro.ralvatro.cinemaone.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.activity.LoyaltyActivity;
import ro.ralvatro.cinemaone.ui.widget.SquareImageView;
import stub.server.StubServer;

public class LoyaltyTest extends ProfileTestCase {

    @Test
    public void showsTheCardsPointsAndQrForTheCinema() throws Exception {
        logIn();
        LoyaltyActivity activity = openFromDrawer(4, LoyaltyActivity.class);
        // The grid's visibility and the available-points text are both awaited, since the grid may
        // become visible before its values are filled in.
        waitFor(() -> activity.findViewById(R.id.ll_grid).getVisibility() == View.VISIBLE
                && "80".equals(text(activity, R.id.tv_puncte_disponibile)));
        assertEquals("120", text(activity, R.id.tv_puncte_acumulate));
        assertEquals("30", text(activity, R.id.tv_puncte_consumate));
        assertEquals("10", text(activity, R.id.tv_puncte_expirate));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_loyalty_card).getVisibility());
        SquareImageView qr = activity.findViewById(R.id.iv_qr_code);
        assertNotNull(qr.getDrawable());
        // With an exact width of 300 and an at-most height of 900, the measured height of 300
        // shows that SquareImageView takes its height from its width.
        qr.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
        assertEquals(300, qr.getMeasuredHeight());
    }

    @Test
    public void aCinemaWithoutCardSaysSo() throws Exception {
        logIn().setCinemaID(2);
        LoyaltyActivity activity = openFromDrawer(4, LoyaltyActivity.class);
        waitFor(() -> activity.findViewById(R.id.tv_no_loyalty_card).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_grid).getVisibility());
    }

    @Test
    public void leavingBeforeTheAnswerClosesTheWaitDialog() {
        logIn();
        // Holding the store's monitor keeps any server work that locks the store from answering,
        // so the wait dialog is still showing when the screen is destroyed.
        synchronized (StubServer.store()) {
            ActivityController<LoyaltyActivity> controller = Robolectric.buildActivity(LoyaltyActivity.class).setup();
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());
            controller.pause().stop().destroy();
            assertFalse(wait.isShowing());
        }
    }
}
