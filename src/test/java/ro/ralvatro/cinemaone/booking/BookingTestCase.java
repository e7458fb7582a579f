package ro.ralvatro.cinemaone.booking;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import ro.ralvatro.cinemaone.AppTestCase;
import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Booking;
import ro.ralvatro.cinemaone.database.models.Event;
import ro.ralvatro.cinemaone.services.GetMoviesService;
import ro.ralvatro.cinemaone.ui.activity.BookActivity;
import ro.ralvatro.cinemaone.ui.activity.RoomActivity;
import ro.ralvatro.cinemaone.ui.widget.SeatButton;
import stub.server.StubServer;

/** Reaches the seat map as the app does: a session, the programme in the database, then RoomActivity. */
abstract class BookingTestCase extends AppTestCase {

    /** Logs in, loads cinema 1's programme and gives the database id of the event with this server id. */
    static long loadEvent(int idEvent) throws Exception {
        logIn();
        runService(GetMoviesService.class);
        Event event = DatabaseHandler.getInstance(AppApplication.getInstance()).getEventByEventID(idEvent);
        assertNotNull(event);
        return event.getDbId();
    }

    /** Books the seats as RoomActivity hands them to BookActivity; returns the stored booking. */
    static Booking book(long dbIdEvent, String labels, int... idSeats) {
        Intent intent = new Intent(AppApplication.getInstance(), BookActivity.class)
                .putExtra("id_event", dbIdEvent).putExtra("seats_labels", labels).putExtra("seats_ids", idSeats);
        BookActivity book = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
        click(book.findViewById(R.id.btn_book));
        waitFor(book::isFinishing);
        return DatabaseHandler.getInstance(book).getLastBooking();
    }

    /** The server's event, to change its limits before the map loads. */
    static JsonObject serverEvent(int idEvent) {
        return StubServer.store().find("events", "id_event", idEvent);
    }

    static RoomActivity openRoom(Intent intent) {
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        ViewGroup places = room.findViewById(R.id.scrollable_places);
        waitFor(() -> places.getChildCount() > 0);
        return room;
    }

    static RoomActivity openRoom(long dbIdEvent) {
        return openRoom(new Intent(AppApplication.getInstance(), RoomActivity.class).putExtra("id_event", dbIdEvent));
    }

    /** The button drawing the seat (a sofa's button for its parent seat). */
    static SeatButton seat(RoomActivity room, int idSeat) {
        ViewGroup places = room.findViewById(R.id.scrollable_places);
        for (int i = 0; i < places.getChildCount(); i++) {
            SeatButton button = (SeatButton) places.getChildAt(i);
            if (button.getSeat().getSeatID() == idSeat) {
                return button;
            }
        }
        throw new AssertionError("no seat " + idSeat);
    }

    static void tap(RoomActivity room, int... idSeats) {
        for (int idSeat : idSeats) {
            seat(room, idSeat).performClick();
        }
    }
}
