/*
 * Checks the seat-selection rules the room screen applies before Book and Buy, for event 5003 in
 * room 1. Each test loads the event, edits its limits on StubServer's copy of the event under the
 * store's lock, opens the room and taps seats. It then expects either a toast naming the broken
 * rule with no screen started, or a FeeActivity intent. Taps toggle, so tapping a selected seat
 * again clears it, and the tests rely on this to move from one selection to the next.
 */
package ro.ralvatro.cinemaone.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.activity.BookActivity;
import ro.ralvatro.cinemaone.ui.activity.FeeActivity;
import ro.ralvatro.cinemaone.ui.activity.RoomActivity;
import stub.server.StubServer;

/**
 * Room 1, row 3 (row_no 2) holds seats 1025-1036 in columns 0-11; row 4 holds 1037-1048; row 5
 * holds 1049-1052, four places that are no seats, then 1057-1060; 1073 and 1075 are sofas.
 */
public class SeatRulesTest extends BookingTestCase {

    /**
     * Passes only if the click shows exactly this toast and starts nothing. Queued starts are
     * cleared first, so an intent left over from an earlier click cannot make the assertNull fail.
     */
    private void assertRefused(RoomActivity room, int button, String message) {
        shadowOf(room).clearNextStartedActivities();
        click(room.findViewById(button));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(room).getNextStartedActivity());
    }

    @Test
    public void eachBrokenRuleShowsItsMessage() throws Exception {
        long dbIdEvent = loadEvent(5003);
        // The limits are written under the store lock, the lock every store access in these tests
        // takes, and before the room opens: at most 3 seats to book, 4 to buy, and at least 2 in
        // each row used.
        synchronized (StubServer.store()) {
            JsonObject event = serverEvent(5003);
            event.addProperty("booking_max_seats", 3);
            event.addProperty("buy_max_seats", 4);
            event.addProperty("min_seats_row", 2);
        }
        RoomActivity room = openRoom(dbIdEvent);
        // An empty selection is refused.
        assertRefused(room, R.id.btn_book, room.getString(R.string.err_no_seats_selected));

        // Each sofa counts as two places, so 1073 and 1075 already reach the buy cap of 4. The
        // third tap, on 1025, is refused with the cap's toast.
        tap(room, 1073, 1075, 1025);
        assertTrue(seat(room, 1075).isSelected());
        assertFalse(seat(room, 1025).isSelected());
        assertEquals("Puteti selecta maxim 4 locuri", ShadowToast.getTextOfLatestToast());
        // Four places are over the booking cap of 3, so Book is refused with that cap in its
        // message.
        assertRefused(room, R.id.btn_book, room.getString(R.string.err_seats_over_max, 3));
        // Tapping both sofas again clears them, so the checks below start with nothing selected.
        tap(room, 1073, 1075);

        // 1025 and 1027 leave 1026 free between them in the same row.
        tap(room, 1025, 1027);
        assertRefused(room, R.id.btn_book, room.getString(R.string.err_seats_not_in_a_row));
        // This clears 1025 and adds 1026, leaving 1026-1027 selected in columns 1-2 with 1025 as a
        // single free place at the start of the row; that is refused.
        tap(room, 1025, 1026);
        assertRefused(room, R.id.btn_book, room.getString(R.string.err_seats_not_in_order, 2));
        // Now 1027 is alone in row 3 while 1040 and 1041 are in row 4, so row 3 holds fewer than
        // the minimum of 2.
        tap(room, 1026, 1040, 1041);
        assertRefused(room, R.id.btn_book, room.getString(R.string.err_seats_min_per_row, 2));

        // The selection becomes 1039-1041, three together in row 4 and within both caps, so Buy
        // starts the fee screen.
        tap(room, 1027, 1039);
        click(room.findViewById(R.id.btn_buy));
        Intent toFee = shadowOf(room).getNextStartedActivity();
        assertEquals(FeeActivity.class.getName(), toFee.getComponent().getClassName());
        // Seat ids arrive in tap order, so they are sorted before comparing.
        int[] seats = toFee.getIntArrayExtra("seats_ids");
        Arrays.sort(seats);
        assertEquals("[1039, 1040, 1041]", Arrays.toString(seats));
        assertEquals(6, toFee.getIntExtra("campaign_category_id", 0));
    }

    @Test
    public void seatsTakenByOthersCountInTheRules() throws Exception {
        long dbIdEvent = loadEvent(5003);
        // Another client's booking holds 1026 in row 3 and 1049, the first seat of row 5, and
        // booking is switched off for the event.
        synchronized (StubServer.store()) {
            JsonObject held = new JsonObject();
            held.addProperty("id_cinema", 1);
            held.addProperty("id_event", 5003);
            held.addProperty("seats_ids", "1026,1049");
            StubServer.store().array("bookings").add(held);
            serverEvent(5003).addProperty("booking_active", 0);
        }
        RoomActivity room = openRoom(dbIdEvent);
        // With booking off, opening the room shows this toast and disables Book, while Buy stays
        // usable below.
        assertEquals(room.getString(R.string.err_book_for_event_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(room.findViewById(R.id.btn_book).isEnabled());
        // A seat held by others is disabled, and tapping it selects nothing.
        assertFalse(seat(room, 1026).isEnabled());
        tap(room, 1026);
        assertFalse(seat(room, 1026).isSelected());

        // 1051 alone leaves 1050 as a single free place between it and the taken 1049, so Buy
        // refuses it.
        tap(room, 1051);
        assertRefused(room, R.id.btn_buy, room.getString(R.string.err_seats_not_in_order, 0));
        // Clearing 1051 and picking 1025, 1027 and 1028 is accepted even though 1026 lies between
        // them, because that gap is a taken seat, not a free one.
        tap(room, 1051, 1025, 1027, 1028);
        click(room.findViewById(R.id.btn_buy));
        assertEquals(FeeActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLastRowIsHeldToTheMinimumToo() throws Exception {
        long dbIdEvent = loadEvent(5003);
        synchronized (StubServer.store()) {
            // With a minimum of 3 per row, the sofa 1073 is the only pick in its row and counts as
            // two places, so Buy is refused.
            serverEvent(5003).addProperty("min_seats_row", 3);
        }
        RoomActivity room = openRoom(dbIdEvent);
        tap(room, 1061, 1062, 1063, 1073);
        assertRefused(room, R.id.btn_buy, room.getString(R.string.err_seats_min_per_row, 3));
    }

    @Test
    public void aSofaCountsAsTwoSeatsOfItsRow() throws Exception {
        long dbIdEvent = loadEvent(5003);
        synchronized (StubServer.store()) {
            // With a minimum of 2, the lone sofa 1073 is enough for its row, so the same kind of
            // pick as in the previous test is accepted.
            serverEvent(5003).addProperty("min_seats_row", 2);
        }
        RoomActivity room = openRoom(dbIdEvent);
        tap(room, 1061, 1062, 1073);
        click(room.findViewById(R.id.btn_buy));
        assertEquals(FeeActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }
}
