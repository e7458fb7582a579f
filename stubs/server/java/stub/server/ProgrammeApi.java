// Stand-in backend: the programme (movies with their showtimes), config values and the latest
// app version.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stub.server.StubServer.answer;

/**
 * "movies" hold the Movie keys; "events" hold the Event keys plus id_movie, the seat limits and
 * fee_ids; an event's room name comes from "rooms". Config values live in each cinema's "config".
 */
public class ProgrammeApi {

    public static void register(StubServer server) {
        server.handle("getMovies", ProgrammeApi::getMovies);
        server.handle("configValue", ProgrammeApi::configValue);
        server.handle("getLatestVersion", ProgrammeApi::getLatestVersion);
    }

    /** The cinema's movies, current and coming soon, each with its showtimes in date order. */
    static Object getMovies(StubServer.Call call) {
        Store store = call.store();
        int idCinema = call.getInt("id_cinema");
        JsonArray movies = new JsonArray();
        for (JsonObject movie : store.list("movies", idCinema)) {
            JsonObject answer = Store.copy(movie);
            JsonArray events = new JsonArray();
            List<JsonObject> movieEvents = store.where("events", "id_movie", Store.num(movie, "id_movie"));
            movieEvents.sort((a, b) -> Store.str(a, "date").compareTo(Store.str(b, "date")));
            for (JsonObject event : movieEvents) {
                if (Store.num(event, "id_cinema") == idCinema) {
                    events.add(event(store, event));
                }
            }
            answer.add("events", events);
            movies.add(answer);
        }
        return answer("movies", movies);
    }

    /** An event as the app's Event: id_cinema, id_event, date, room (its name), id_room. */
    static JsonObject event(Store store, JsonObject event) {
        JsonObject answer = Store.pick(event, "id_cinema", "id_event", "date", "id_room");
        JsonObject room = store.find("rooms", "id_room", Store.num(event, "id_room"));
        answer.addProperty("room", Store.str(room, "name"));
        return answer;
    }

    static Object configValue(StubServer.Call call) {
        JsonObject cinema = call.store().cinema(call.getInt("id_cinema"));
        String key = call.get("key");
        if (cinema == null || !cinema.getAsJsonObject("config").has(key)) {
            throw new StubServer.Failure(404, "No config value " + key + " for cinema " + call.get("id_cinema"));
        }
        return answer("value", Store.num(cinema.getAsJsonObject("config"), key));
    }

    static Object getLatestVersion(StubServer.Call call) {
        JsonObject version = call.store().find("versions", "id_phone_type", call.getInt("id_phone_type"));
        if (version == null) {
            throw new StubServer.Failure(404, "No version for phone type " + call.get("id_phone_type"));
        }
        return answer("version_code", Store.num(version, "version_code"));
    }
}
