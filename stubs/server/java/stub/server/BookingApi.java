// Stand-in backend: seat maps of the showtimes and the users' bookings (add, confirm, cancel, list).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stub.server.StubServer.answer;

/**
 * A booking in "bookings" holds the Booking keys (id_event is the event's server id, seats_ids
 * "12,15", id_booking_state as in BookingStateEnum: 1 active, 7 confirmed) plus id_booking and
 * account (the owner's email). A showtime's taken seats are those of its bookings and of the
 * "orders" that name it with seats_ids; a cancel removes the booking, so its seats are free again.
 */
public class BookingApi {

    static final int ACTIVA = 1;
    static final int CONFIRMATA = 7;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    public static void register(StubServer server) {
        server.handle("getEventWithSeats", BookingApi::getEventWithSeats);
        server.handle("addBooking", BookingApi::addBooking);
        server.handle("confirmBooking", BookingApi::confirmBooking);
        server.handle("cancelBooking", BookingApi::cancelBooking);
        server.handle("getBookings", BookingApi::getBookings);
    }

    /** The event's limits and taken seats, with its room (with_room=1) and fees (with_fees=1). */
    static Object getEventWithSeats(StubServer.Call call) {
        Store store = call.store();
        JsonObject event = event(store, call.getInt("id_cinema"), call.getInt("id_event"));
        if (event == null) {
            return answer("error", "Spectacolul nu mai este disponibil");
        }
        JsonObject info = Store.pick(event, "booking_active", "booking_max_seats", "buy_max_seats", "min_seats_row");
        JsonArray taken = new JsonArray();
        for (int idSeat : takenSeats(store, Store.num(event, "id_event"))) {
            taken.add(new JsonPrimitive(idSeat));
        }
        info.add("seats_unavailable", taken);
        JsonObject room = null;
        if (call.getInt("with_room") == 1) {
            room = Store.pick(store.find("rooms", "id_room", Store.num(event, "id_room")),
                    "id_cinema", "id_room", "name", "rows", "columns", "seats");
        }
        JsonArray fees = null;
        if (call.getInt("with_fees") == 1) {
            fees = new JsonArray();
            for (JsonElement idFee : event.getAsJsonArray("fee_ids")) {
                JsonObject fee = Store.copy(store.find("fees", "id_fee", idFee.getAsInt()));
                fee.addProperty("id_event", Store.num(event, "id_event"));
                fees.add(fee);
            }
        }
        return answer("event_info", info, "room", room, "fees", fees);
    }

    static Object addBooking(StubServer.Call call) {
        JsonObject account = call.user();
        Store store = call.store();
        JsonObject event = event(store, call.getInt("id_cinema"), call.getInt("id_event"));
        if (event == null) {
            return answer("error", "Spectacolul nu mai este disponibil");
        }
        if (Store.num(event, "booking_active") == 0) {
            return answer("error", "Rezervările nu sunt active pentru acest spectacol");
        }
        if (!LocalDateTime.parse(Store.str(event, "date"), DATE).isAfter(LocalDateTime.now())) {
            return answer("error", "Spectacolul a început");
        }
        List<JsonObject> seats = new ArrayList<>();
        Set<Integer> taken = takenSeats(store, Store.num(event, "id_event"));
        JsonObject room = store.find("rooms", "id_room", Store.num(event, "id_room"));
        for (String id : call.get("seats_ids").split(",")) {
            JsonObject seat = null;
            for (JsonElement element : room.getAsJsonArray("seats")) {
                if (element.getAsJsonObject().get("id_seat").getAsString().equals(id.trim())) {
                    seat = element.getAsJsonObject();
                }
            }
            if (seat == null || Store.num(seat, "is_valid") == 0) {
                return answer("error", "Locul " + id + " nu există în sală");
            }
            if (taken.contains(Store.num(seat, "id_seat"))) {
                return answer("error", "Locul " + Store.str(seat, "code") + " nu mai este liber");
            }
            seats.add(seat);
        }
        if (seats.size() > Store.num(event, "booking_max_seats")) {
            return answer("error", "Puteți rezerva cel mult " + Store.num(event, "booking_max_seats") + " locuri");
        }
        List<String> ids = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        for (JsonObject seat : seats) {
            ids.add(Store.str(seat, "id_seat"));
            codes.add(Store.str(seat, "code"));
        }
        JsonObject movie = store.find("movies", "id_movie", Store.num(event, "id_movie"));
        int id = store.nextId("bookings", "id_booking");
        JsonObject booking = new JsonObject();
        booking.addProperty("id_booking", id);
        booking.addProperty("account", Store.str(account, "email"));
        booking.addProperty("id_cinema", Store.num(event, "id_cinema"));
        booking.addProperty("code", String.format("R%d%06d", Store.num(event, "id_cinema"), id));
        for (String key : new String[]{"first_name", "last_name", "email", "phone"}) {
            booking.addProperty(key, call.get(key));
        }
        booking.addProperty("movie", Store.str(movie, "title"));
        booking.addProperty("poster", Store.str(movie, "poster"));
        booking.addProperty("room", Store.str(room, "name"));
        booking.addProperty("date", Store.str(event, "date"));
        booking.addProperty("seats_count", seats.size());
        booking.addProperty("seats_label", String.join(", ", codes));
        booking.addProperty("id_event", Store.num(event, "id_event"));
        booking.addProperty("seats_ids", String.join(",", ids));
        booking.addProperty("id_booking_state", ACTIVA);
        booking.addProperty("alternative_content", "Film".equals(Store.str(movie, "type")) ? 0 : 1);
        store.array("bookings").add(booking);
        return answer("booking", booking, "user_info", account.get("user_info"));
    }

    static Object confirmBooking(StubServer.Call call) {
        JsonObject booking = booking(call);
        if (booking == null) {
            return answer("error", "Rezervarea nu a fost găsită");
        }
        if (Store.num(booking, "id_booking_state") != ACTIVA) {
            return answer("error", "Rezervarea nu mai poate fi confirmată");
        }
        if (!LocalDateTime.parse(Store.str(booking, "date"), DATE).isAfter(LocalDateTime.now())) {
            return answer("error", "Spectacolul a început");
        }
        booking.addProperty("id_booking_state", CONFIRMATA);
        return new JsonObject();
    }

    static Object cancelBooking(StubServer.Call call) {
        JsonObject booking = booking(call);
        if (booking == null) {
            return answer("result", 0, "error", "Rezervarea nu a fost găsită");
        }
        call.store().array("bookings").remove(booking);
        return answer("result", 1);
    }

    /** The caller's bookings at the cinema. */
    static Object getBookings(StubServer.Call call) {
        String email = Store.str(call.user(), "email");
        JsonArray bookings = new JsonArray();
        for (JsonObject booking : call.store().list("bookings", call.getInt("id_cinema"))) {
            if (email.equalsIgnoreCase(Store.str(booking, "account"))) {
                bookings.add(booking);
            }
        }
        return answer("bookings", bookings);
    }

    /** The seats of the showtime held by bookings and orders. */
    public static Set<Integer> takenSeats(Store store, int idEvent) {
        Set<Integer> taken = new LinkedHashSet<>();
        for (String key : new String[]{"bookings", "orders"}) {
            for (JsonObject held : store.where(key, "id_event", idEvent)) {
                String ids = Store.str(held, "seats_ids");
                if (ids == null || ids.isEmpty()) {
                    continue;
                }
                for (String id : ids.split(",")) {
                    taken.add(Integer.parseInt(id.trim()));
                }
            }
        }
        return taken;
    }

    private static JsonObject event(Store store, int idCinema, int idEvent) {
        JsonObject event = store.find("events", "id_event", idEvent);
        return event == null || Store.num(event, "id_cinema") != idCinema ? null : event;
    }

    /** The booking of the call's booking_code, email and id_cinema, or null. */
    private static JsonObject booking(StubServer.Call call) {
        for (JsonObject booking : call.store().where("bookings", "code", call.get("booking_code"))) {
            if (Store.num(booking, "id_cinema") == call.getInt("id_cinema")
                    && Store.str(booking, "email").equalsIgnoreCase(call.get("email"))) {
                return booking;
            }
        }
        return null;
    }
}
