// Stand-in backend's state: the JSON tree of stubs/server/data.json, held and changed in memory.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The top-level keys of data.json are collections: arrays of objects (see {@link #list}) whose
 * keys are the JSON keys the app reads, plus a few bookkeeping keys (email, id_movie, fee_ids,
 * ...). The objects handed out are the live state: change them in place, or add to
 * {@link #array}. Two things happen at load: every "{today}", "{today+N}" or "{today-N}" in a
 * string becomes that day as yyyy-MM-dd, and each room's "layout" becomes its rows, columns and
 * seats (see {@link #expandRoom}).
 */
public class Store {

    private static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)?\\}");

    private final JsonObject data;
    /** Session token to account, filled by {@link #login}. */
    public final Map<String, JsonObject> tokens = new HashMap<>();

    public Store(JsonObject data) {
        this.data = data;
        resolveDates(data, LocalDate.now());
        for (JsonObject room : list("rooms")) {
            expandRoom(room);
        }
    }

    public static Store load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    public JsonObject data() {
        return data;
    }

    /** The live array under the key, created empty when the file has none. */
    public JsonArray array(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    public List<JsonObject> list(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array(key)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** The objects of the collection whose id_cinema is the given one. */
    public List<JsonObject> list(String key, int idCinema) {
        return where(key, "id_cinema", idCinema);
    }

    /** The objects of the collection whose field equals the value (compared as text). */
    public List<JsonObject> where(String key, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject object : list(key)) {
            if (String.valueOf(value).equals(str(object, field))) {
                found.add(object);
            }
        }
        return found;
    }

    /** The first object of the collection whose field equals the value, or null. */
    public JsonObject find(String key, String field, Object value) {
        List<JsonObject> found = where(key, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public JsonObject cinema(int idCinema) {
        return find("cinemas", "id_cinema", idCinema);
    }

    /** One more than the highest value of the field in the collection. */
    public int nextId(String key, String field) {
        int max = 0;
        for (JsonObject object : list(key)) {
            max = Math.max(max, num(object, field));
        }
        return max + 1;
    }

    /** The account with this email, whatever its case, or null. */
    public JsonObject account(String email) {
        if (email == null) {
            return null;
        }
        for (JsonObject account : list("accounts")) {
            if (email.trim().equalsIgnoreCase(str(account, "email"))) {
                return account;
            }
        }
        return null;
    }

    /** A new session token for the account. */
    public String login(JsonObject account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    public JsonObject accountForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The value as text, or null when absent or JSON null. */
    public static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The value as a number, or 0 when absent or JSON null. */
    public static int num(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    /** A copy holding only the given keys (those present). */
    public static JsonObject pick(JsonObject from, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                picked.add(key, copy(from.get(key)));
            }
        }
        return picked;
    }

    public static JsonObject copy(JsonObject object) {
        return copy((JsonElement) object).getAsJsonObject();
    }

    public static JsonElement copy(JsonElement element) {
        return new JsonParser().parse(element.toString());
    }

    private static JsonElement resolveDates(JsonElement element, LocalDate today) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Entry<String, JsonElement> entry : new ArrayList<>(object.entrySet())) {
                object.add(entry.getKey(), resolveDates(entry.getValue(), today));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDates(array.get(i), today));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher matcher = TODAY.matcher(element.getAsString());
            if (matcher.find()) {
                StringBuffer resolved = new StringBuffer();
                do {
                    long days = matcher.group(1) == null ? 0 : Long.parseLong(matcher.group(1));
                    matcher.appendReplacement(resolved, today.plusDays(days).toString());
                } while (matcher.find());
                matcher.appendTail(resolved);
                return new JsonPrimitive(resolved.toString());
            }
        }
        return element;
    }

    /**
     * A room's "layout" is one string per row, one character per column: 'o' a seat, '[' and ']'
     * the two seats of a sofa (the ']' one is the child, its id_parent the '[' one's id_seat),
     * '.' a place that is no seat (is_valid 0). Seats get id_seat = id_room * 1000 + their place
     * in reading order, row_no and col_no from 0, and the code "R<row> L<seat>" counting seats
     * from 1. Every seat starts available.
     */
    private static void expandRoom(JsonObject room) {
        JsonArray layout = room.getAsJsonArray("layout");
        if (layout == null) {
            return;
        }
        int idRoom = num(room, "id_room");
        JsonArray seats = new JsonArray();
        int columns = 0;
        int id = idRoom * 1000;
        for (int row = 0; row < layout.size(); row++) {
            String line = layout.get(row).getAsString();
            columns = Math.max(columns, line.length());
            int number = 0;
            for (int col = 0; col < line.length(); col++) {
                char place = line.charAt(col);
                id++;
                JsonObject seat = new JsonObject();
                seat.addProperty("id_seat", id);
                seat.addProperty("row_no", row);
                seat.addProperty("col_no", col);
                if (place == '.') {
                    seat.addProperty("code", "");
                    seat.addProperty("is_valid", 0);
                } else {
                    number++;
                    seat.addProperty("code", "R" + (row + 1) + " L" + number);
                    seat.addProperty("is_valid", 1);
                }
                seat.addProperty("id_parent", place == ']' ? id - 1 : 0);
                seat.addProperty("is_available", 1);
                seats.add(seat);
            }
        }
        room.remove("layout");
        room.addProperty("rows", layout.size());
        room.addProperty("columns", columns);
        room.add("seats", seats);
    }
}
