/*
 * Tests the fee screen that Buy reaches for event 5001, with single seats plus the sofa pair
 * 1073-1074. It opens FeeActivity from the intent the room sends, after loading the event and its
 * fees. It then adds and removes tickets through each fee row's buttons and checks the counts, the
 * total, the toasts and dialogs, and what Continue stores in the shared cart. Orange codes are
 * checked against StubServer asynchronously, so those steps wait for the row's count or a toast. A
 * last test starts from a version-1 database file and shows the screen still loads after the
 * upgrade.
 */
package ro.ralvatro.cinemaone.buying;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.models.Booking;
import ro.ralvatro.cinemaone.database.models.Event;
import ro.ralvatro.cinemaone.database.models.Fee;
import ro.ralvatro.cinemaone.database.models.Movie;
import ro.ralvatro.cinemaone.database.models.Order;
import ro.ralvatro.cinemaone.database.models.Room;
import ro.ralvatro.cinemaone.database.models.Seat;
import ro.ralvatro.cinemaone.ui.activity.FeeActivity;
import ro.ralvatro.cinemaone.ui.activity.ProductCategoryActivity;
import ro.ralvatro.cinemaone.utils.ShoppingCart;

public class FeeTest extends BuyingTestCase {

    /** Two single seats and a sofa pair (seats 1073 and 1074 of Sala 1's last row). */
    private FeeActivity open(boolean showCampaign, int... singleSeats) throws Exception {
        // The seats are the given single seats followed by the sofa pair, so open(false, 1003,
        // 1004) gives [1003, 1004, 1073, 1074]. The labels stay the same four whatever is passed.
        long event = eventFromSeatMap(EVENT);
        int[] seats = new int[singleSeats.length + 2];
        System.arraycopy(singleSeats, 0, seats, 0, singleSeats.length);
        seats[singleSeats.length] = 1073;
        seats[singleSeats.length + 1] = 1074;
        return Robolectric.buildActivity(FeeActivity.class,
                buyIntent(event, "R1 L1, R1 L2, R7 L1, R7 L2", seats, "1073##1074", showCampaign)).setup().get();
    }

    /** The fee row whose label starts with the fee's name. */
    private static View row(FeeActivity fee, String name) {
        // Scans the fee rows for a label that starts with the name and " - ". It returns null when
        // the fee is not shown, which lets a test check that a row is absent.
        LinearLayout rows = fee.findViewById(R.id.ll_fees);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.tv_event_title).startsWith(name + " - ")) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The row must exist; a missing row throws on the first click.
     */
    private static void plus(FeeActivity fee, String name, int times) {
        for (int i = 0; i < times; i++) {
            click(row(fee, name).findViewById(R.id.btn_add_ticket));
        }
    }

    /**
     * Types into the orange-code prompt, which must be the latest dialog, so this always follows a
     * plus on the Orange row; it then confirms the prompt.
     */
    private static void enterOrangeCode(String code) {
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.orange_code_input)).setText(code);
        click(dialog.getButton(OK));
    }

    @Test
    public void choosesFeesWithAnOrangeCodeAndGoesOnToTheProducts() throws Exception {
        FeeActivity fee = open(false, 1003, 1004);
        // The sofa pair starts with one One4Two ticket at 48 lei covering both places, before any
        // tap.
        assertEquals("Total: 48,00 lei", text(fee, R.id.tv_total));
        assertEquals("1", text(row(fee, "One4Two"), R.id.tv_ticket_count));
        // The campaign fee has no row when the intent says not to show the campaign.
        assertNull(row(fee, "Campania Steluțe"));

        plus(fee, "Adult", 1);
        plus(fee, "Orange", 1);
        // An unknown code only shows a toast, and the Orange ticket that asked for it is not
        // added. The check answers asynchronously, hence the wait.
        enterOrangeCode("ORG100004");
        waitFor(() -> "Codul ORG100004 este invalid.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(row(fee, "Orange"), R.id.tv_ticket_count));

        plus(fee, "Orange", 1);
        enterOrangeCode("ORG100001");
        // A valid code adds the ticket once the server answers: 48 + 28 + 14 = 90.
        waitFor(() -> "1".equals(text(row(fee, "Orange"), R.id.tv_ticket_count)));
        assertEquals("Total: 90,00 lei", text(fee, R.id.tv_total));

        click(fee, R.id.btn_continue);
        assertEquals(ProductCategoryActivity.class.getName(), nextStarted(fee).getComponent().getClassName());
        ShoppingCart cart = ShoppingCart.INSTANCE;
        assertEquals(3, cart.getTickets().size());
        // One fee id per seat, four in all: 4 for each place of the One4Two sofa, 1 for Adult and
        // 5 for Orange, the same ids the cart helper uses.
        assertArrayEquals(new int[]{4, 4, 1, 5}, cart.getFeeIDs());
        assertArrayEquals(new int[]{4, 4, 1, 5}, cart.getClientCategoryIDs());
        assertArrayEquals(new String[]{"ORG100001"}, cart.getOrangeCodes());
        assertEquals(90.0, cart.getGrandTotal(), 0.001);
        assertEquals(1, cart.getAreCanapele());
    }

    @Test
    public void feeRulesCapTheSeatsTheCampaignTicketAndRepeatedCodes() throws Exception {
        FeeActivity fee = open(true, 1003, 1004, 1005);

        // Continue is refused while the three single seats have no fee yet, and it starts nothing.
        click(fee, R.id.btn_continue);
        assertEquals(fee.getString(R.string.err_choose_ticket_types), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(fee));

        // Four taps on Copil stop at 3, one per single seat, and the two removals then leave one
        // Copil.
        plus(fee, "Copil", 4);
        assertEquals("3", text(row(fee, "Copil"), R.id.tv_ticket_count));
        row(fee, "Copil").findViewById(R.id.btn_remove_ticket).performClick();
        row(fee, "Copil").findViewById(R.id.btn_remove_ticket).performClick();

        // The first two campaign taps each show the campaign dialog, and confirming it adds a
        // ticket. The third tap adds nothing, since one Copil and two campaign tickets already
        // fill the three single seats.
        for (int i = 0; i < 3; i++) {
            plus(fee, "Campania Steluțe", 1);
            if (i < 2) {
                assertEquals(fee.getString(R.string.campaign_select_fee_message), message(latestDialog()));
                click(latestDialog().getButton(OK));
            }
        }
        assertEquals("2", text(row(fee, "Campania Steluțe"), R.id.tv_ticket_count));
        // Campaign tickets cost nothing, so the total is 48 for the sofa plus 20 for Copil, which
        // is 68.
        assertEquals("Total: 68,00 lei", text(fee, R.id.tv_total));

        // Dropping one campaign ticket frees a seat for Orange.
        row(fee, "Campania Steluțe").findViewById(R.id.btn_remove_ticket).performClick();
        plus(fee, "Orange", 1);
        enterOrangeCode("ORG100002");
        waitFor(() -> "1".equals(text(row(fee, "Orange"), R.id.tv_ticket_count)));
        // Removing the Orange ticket also drops its code ORG100002, as the toast says, so that
        // code never reaches the cart.
        row(fee, "Orange").findViewById(R.id.btn_remove_ticket).performClick();
        row(fee, "Orange").findViewById(R.id.btn_remove_ticket).performClick();
        assertEquals("Codul orange ORG100002 a fost sters.", ShadowToast.getTextOfLatestToast());
        plus(fee, "Orange", 1);
        enterOrangeCode("ORG100003");
        waitFor(() -> "1".equals(text(row(fee, "Orange"), R.id.tv_ticket_count)));
        // The pending Orange tap does not count until its code is accepted: 48 + 20 + 0 + 14 = 82.
        plus(fee, "Orange", 1);
        assertEquals("Total: 82,00 lei", text(fee, R.id.tv_total));
        // A code already entered is refused with its own toast, and the count stays at one.
        enterOrangeCode("ORG100003");
        assertEquals("Codul ORG100003 a fost deja introdus.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(row(fee, "Orange"), R.id.tv_ticket_count));

        click(fee, R.id.btn_continue);
        // Only the code still in use reaches the cart. The fee ids show Copil as 3 and the
        // campaign as 6, beside the One4Two and Orange ids.
        assertArrayEquals(new String[]{"ORG100003"}, ShoppingCart.INSTANCE.getOrangeCodes());
        assertArrayEquals(new int[]{4, 4, 3, 5, 6}, ShoppingCart.INSTANCE.getFeeIDs());
    }

    @Test
    public void feesAndTheMovieAreStoredOnADatabaseUpgradedFromItsFirstVersion() throws Exception {
        // The first version's file: no Term, Notification, Product or Category, a Fee without
        // points_no and a Movie without orange_code.
        File file = AppApplication.getInstance().getDatabasePath("cinema");
        // The databases folder may not exist yet in a fresh run, and opening the file needs it.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Builds the old schema from the current CREATE statements with the later columns cut out.
        for (String table : new String[]{Movie.CREATE_TABLE.replace(", orange_code TEXT", ""), Event.CREATE_TABLE,
                Booking.CREATE_TABLE, Room.CREATE_TABLE, Seat.CREATE_TABLE,
                Fee.CREATE_TABLE.replace(", points_no REAL", ""), Order.CREATE_TABLE}) {
            old.execSQL(table);
        }
        // Stamping version 1 makes the file read as the first version when the app opens it.
        old.setVersion(1);
        old.close();

        FeeActivity fee = open(false, 1003, 1004);
        // The screen stays open and shows data read from the upgraded file: the movie title and
        // the preset One4Two ticket.
        assertFalse(fee.isFinishing());
        assertEquals("Ultimul tren spre Sinaia", text(fee, R.id.tv_title));
        assertEquals("1", text(row(fee, "One4Two"), R.id.tv_ticket_count));
    }
}
