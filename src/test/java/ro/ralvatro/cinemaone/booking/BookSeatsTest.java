/*
 * Tests of the booking path from the seat map to the server and back. BookingTestCase helpers log
 * in, load the programme and open RoomActivity. Because Robolectric only records the activities an
 * app starts, each test takes the captured intent and builds the next activity itself. The checks
 * cover the StubServer booking record, the local Booking row and the alarms that are scheduled.
 * They also follow how the result travels from BookActivity through RoomActivity and HomeActivity
 * to BookCompleteActivity.
 */
package ro.ralvatro.cinemaone.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Booking;
import ro.ralvatro.cinemaone.ui.activity.BookActivity;
import ro.ralvatro.cinemaone.ui.activity.BookCompleteActivity;
import ro.ralvatro.cinemaone.ui.activity.HomeActivity;
import ro.ralvatro.cinemaone.ui.activity.RoomActivity;
import ro.ralvatro.cinemaone.ui.receiver.BookingReceiver;
import stub.server.StubServer;

public class BookSeatsTest extends BookingTestCase {

    @Test
    public void bookedSeatsAreTakenWhenTheMapIsLoadedAgain() throws Exception {
        // 5003 is the server id of the event; the helper returns its local database id, which the
        // activities expect.
        long dbIdEvent = loadEvent(5003);
        RoomActivity room = openRoom(dbIdEvent);
        TextView seats = room.findViewById(R.id.tv_seats);
                // Seats 1027 and 1028 are labelled R3 L3 and R3 L4 on this map, as the selection
                // text shows.
                tap(room, 1027, 1028);
        assertEquals(room.getString(R.string.seat_selection) + "R3 L3, R3 L4", seats.getText().toString());

        click(room.findViewById(R.id.btn_book));
        // The start is only recorded, so BookActivity is built by hand from the same intent.
        Intent toBook = shadowOf(room).getNextStartedActivity();
        assertEquals(BookActivity.class.getName(), toBook.getComponent().getClassName());

        BookActivity book = Robolectric.buildActivity(BookActivity.class, toBook).setup().get();
        click(book.findViewById(R.id.btn_book));
        waitFor(book::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        // BookActivity reports success as RESULT_OK with new_booking set to 1.
        assertEquals(1, shadowOf(book).getResultIntent().getIntExtra("new_booking", 0));

        String code;
        synchronized (StubServer.store()) {
            JsonObject booking = StubServer.store().find("bookings", "id_event", 5003);
            assertEquals("1027,1028", booking.get("seats_ids").getAsString());
            assertEquals(EMAIL, booking.get("email").getAsString());
            code = booking.get("code").getAsString();
        }
        // The booking saved locally must carry the same code the server generated.
        Booking stored = DatabaseHandler.getInstance(book).getLastBooking();
        assertEquals(code, stored.getCode());
        assertEquals("R3 L3, R3 L4", stored.getSeatsLabel());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) book.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // One booking schedules two alarms. The first fires 45 minutes before the show, that is,
        // the show time minus 2,700,000 ms.
        assertEquals(2, scheduled.size());
        long show = DatabaseHandler.getInstance(book).getEventByDbID(dbIdEvent).getDateTimestamp();
        assertEquals(show - 45 * 60000, scheduled.get(0).getTriggerAtMs());
        // The alarm's PendingIntent is expected to target BookingReceiver and to carry the local
        // event id.
        Intent reminder = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(BookingReceiver.class.getName(), reminder.getComponent().getClassName());
        assertEquals(dbIdEvent, reminder.getLongExtra(BookingReceiver.NOTIFICATION_ID_EVENT, 0));

        // Returns BookActivity's result to the room as the system would. The room should then
        // finish and pass new_booking on.
        shadowOf(room).receiveResult(toBook, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        assertTrue(room.isFinishing());
        assertEquals(1, shadowOf(room).getResultIntent().getIntExtra("new_booking", 0));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clears the starts made by HomeActivity's own setup, so the next started activity is the
        // one caused by the delivered result.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).callOnActivityResult(5, Activity.RESULT_OK, shadowOf(room).getResultIntent());
        Intent toComplete = shadowOf(home).getNextStartedActivity();
        assertEquals(BookCompleteActivity.class.getName(), toComplete.getComponent().getClassName());
        BookCompleteActivity complete = Robolectric.buildActivity(BookCompleteActivity.class, toComplete).setup().get();
        assertEquals("Cod rezervare: " + code, ((TextView) complete.findViewById(R.id.tv_booking_code)).getText().toString());

        // A freshly loaded map shows the booked seats as disabled, while the neighbouring seat
        // 1029 stays free.
        RoomActivity again = openRoom(dbIdEvent);
        assertFalse(seat(again, 1027).isEnabled());
        assertFalse(seat(again, 1028).isEnabled());
        assertTrue(seat(again, 1029).isEnabled());
    }

    @Test
    public void bookingsOfNeighbouringShowsEachKeepTheirTwoReminders() throws Exception {
        book(loadEvent(5003), "R3 L3", 1027);
        // Event 5004 was already loaded with 5003, so only its local id is looked up. The same
        // seat id can be booked for a different show.
        book(DatabaseHandler.getInstance(AppApplication.getInstance()).getEventByEventID(5004).getDbId(), "R3 L3", 1027);
        AlarmManager alarms = (AlarmManager) AppApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        // Four alarms means two per booking, so one show's reminders do not replace the other's.
        assertEquals(4, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void aSeatBookedMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        long dbIdEvent = loadEvent(5003);
        // Books R3 L4 first, so the later request for both seats collides on it.
        book(dbIdEvent, "R3 L4", 1028);
        // Supplies the extras in the same form that RoomActivity hands to BookActivity.
        Intent intent = new Intent(AppApplication.getInstance(), BookActivity.class)
                .putExtra("id_event", dbIdEvent).putExtra("seats_labels", "R3 L3, R3 L4").putExtra("seats_ids", new int[]{1027, 1028});
        BookActivity book = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
        click(book.findViewById(R.id.btn_book));
        // The refusal arrives asynchronously as an AlertDialog that shows the server's message.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Locul R3 L4 nu mai este liber", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        click(alert.getButton(DialogInterface.BUTTON_POSITIVE));
        // Dismissing the dialog cancels the booking screen, and the server still holds only the
        // first booking, with no part of the colliding request stored.
        assertTrue(book.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(book).getResultCode());
        synchronized (StubServer.store()) {
            assertEquals(1, StubServer.store().list("bookings").size());
        }
    }
}
