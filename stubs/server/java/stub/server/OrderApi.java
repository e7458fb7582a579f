// Stand-in backend: the bar catalogue, Orange partner codes, orders (tickets and products) and the
// billing stand-in's payment page, which takes no payment.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.server.StubServer.answer;

/**
 * "products" hold the Product keys plus id_cinema. An Orange code in "orange_codes" is free,
 * locked (by orangeCheckAndLock, for the account in locked_by, until unlocked or ordered) or used
 * (by the order id_order). An order in "orders" holds the Order keys plus id_order, account (the
 * owner's email), paid (false until test code sets it), id_event (0 for products only), seats_ids
 * ("12,15": the seats it holds, paid or not), booking_code and orange_codes.
 */
public class OrderApi {

    private static final String[] ORDER = {"id_cinema", "code", "first_name", "last_name", "email", "phone", "movie",
            "poster", "room", "date", "seats_count", "seats_label", "ticket_fees", "ticket_codes", "ticket_prices",
            "total", "products", "menus"};

    public static void register(StubServer server) {
        server.handle("getProducts", OrderApi::getProducts);
        server.handle("orangeCheck", OrderApi::orangeCheck);
        server.handle("orangeCheckAndLock", OrderApi::orangeCheckAndLock);
        server.handle("orangeUnlock", OrderApi::orangeUnlock);
        server.handle("addMixtOrder", OrderApi::addMixtOrder);
        server.handle("getOrders", OrderApi::getOrders);
        server.handle("pay", OrderApi::pay);
    }

    static Object getProducts(StubServer.Call call) {
        JsonArray products = new JsonArray();
        for (JsonObject product : call.store().list("products", call.getInt("id_cinema"))) {
            products.add(product);
        }
        return answer("products", products);
    }

    /** "Valid" for a code the caller may use, otherwise why not. */
    static Object orangeCheck(StubServer.Call call) {
        return answer("result", orangeState(call, call.get("orange_code")));
    }

    /** Locks each usable code for the caller; answers "code:Locked" or "code:<why not>" per code, in order. */
    static Object orangeCheckAndLock(StubServer.Call call) {
        List<String> results = new ArrayList<>();
        for (String code : list(call.get("orange_customer_codes"))) {
            String state = orangeState(call, code);
            if ("Valid".equals(state)) {
                JsonObject orange = call.store().find("orange_codes", "code", code);
                orange.addProperty("status", "locked");
                orange.addProperty("locked_by", email(call.account));
                orange.addProperty("film_code", call.get("orange_film_code") == null ? "" : call.get("orange_film_code"));
                state = "Locked";
            }
            results.add(code + ":" + state);
        }
        return answer("result", String.join(",", results));
    }

    static Object orangeUnlock(StubServer.Call call) {
        List<String> results = new ArrayList<>();
        for (String code : list(call.get("orange_customer_codes"))) {
            JsonObject orange = call.store().find("orange_codes", "code", code);
            boolean locked = orange != null && "locked".equals(Store.str(orange, "status"));
            if (locked) {
                orange.addProperty("status", "free");
                orange.remove("locked_by");
            }
            results.add(code + ":" + (locked ? "Unlocked" : "NotLocked"));
        }
        return answer("result", String.join(",", results));
    }

    /**
     * Stores an unpaid order of the caller: the seats of id_event with one fee each, and the
     * product lines (a menu line is one unit with its options). Prices and the total are the
     * server's; the contact data become the account's. Answers the URL of the payment page, or an
     * error.
     */
    static Object addMixtOrder(StubServer.Call call) {
        JsonObject account = call.user();
        Store store = call.store();
        int idCinema = call.getInt("id_cinema");
        int id = store.nextId("orders", "id_order");
        JsonObject order = new JsonObject();
        order.addProperty("id_order", id);
        order.addProperty("account", Store.str(account, "email"));
        order.addProperty("paid", false);
        order.addProperty("id_cinema", idCinema);
        order.addProperty("code", String.format("C%d%06d", idCinema, id));
        for (String key : new String[]{"first_name", "last_name", "email", "phone"}) {
            order.addProperty(key, call.get(key));
        }
        double total = 0;

        List<String> seatIds = list(call.get("seats_ids"));
        order.addProperty("id_event", 0);
        if (call.getInt("id_event") != 0) {
            JsonObject event = store.find("events", "id_event", call.getInt("id_event"));
            if (event == null || Store.num(event, "id_cinema") != idCinema) {
                return answer("error", "Spectacolul nu există");
            }
            List<String> feeIds = list(call.get("fee_ids"));
            List<String> categoryIds = list(call.get("client_category_ids"));
            if (seatIds.isEmpty() || feeIds.size() != seatIds.size() || categoryIds.size() != seatIds.size()) {
                return answer("error", "Alegeți câte un tip de bilet pentru fiecare loc");
            }
            JsonObject booking = call.get("booking_code") == null || call.get("booking_code").isEmpty() ? null
                    : store.find("bookings", "code", call.get("booking_code"));
            if (booking != null && !Store.str(account, "email").equalsIgnoreCase(Store.str(booking, "account"))) {
                booking = null;
            }
            List<String> taken = takenSeats(store, Store.num(event, "id_event"), booking);
            JsonObject room = store.find("rooms", "id_room", Store.num(event, "id_room"));
            List<String> labels = new ArrayList<>();
            List<String> fees = new ArrayList<>();
            List<String> prices = new ArrayList<>();
            List<String> tickets = new ArrayList<>();
            int orangeSeats = 0;
            for (int i = 0; i < seatIds.size(); i++) {
                JsonObject seat = seat(room, seatIds.get(i));
                if (seat == null) {
                    return answer("error", "Locul ales nu există");
                }
                if (taken.contains(seatIds.get(i))) {
                    return answer("error", "Locul " + Store.str(seat, "code") + " nu mai este liber");
                }
                JsonObject fee = fee(store, event, feeIds.get(i));
                if (fee == null || !categoryIds.get(i).equals(Store.str(fee, "id_client_category"))) {
                    return answer("error", "Tipul de bilet nu este valabil pentru acest spectacol");
                }
                double price = fee.get("price").getAsDouble() / Math.max(1, Store.num(fee, "tickets_number"));
                orangeSeats += Store.num(fee, "is_orange_category");
                labels.add(Store.str(seat, "code"));
                fees.add(Store.str(fee, "name"));
                prices.add(money(price));
                tickets.add(String.format("%s-%02d", order.get("code").getAsString(), i + 1));
                total += price;
            }
            List<String> orangeCodes = list(call.get("orange_customer_codes"));
            if (orangeCodes.size() != orangeSeats || new HashSet<>(orangeCodes).size() != orangeSeats) {
                return answer("error", "Fiecare bilet Orange are nevoie de un cod Orange");
            }
            for (String code : orangeCodes) {
                JsonObject orange = store.find("orange_codes", "code", code);
                if (orange == null || !"locked".equals(Store.str(orange, "status"))
                        || !Store.str(account, "email").equals(Store.str(orange, "locked_by"))) {
                    return answer("error", "Codul Orange " + code + " nu este blocat pentru această comandă");
                }
            }
            for (String code : orangeCodes) {
                JsonObject orange = store.find("orange_codes", "code", code);
                orange.addProperty("status", "used");
                orange.addProperty("id_order", id);
            }
            if (booking != null) {
                booking.addProperty("id_booking_state", 6);
            }
            JsonObject movie = store.find("movies", "id_movie", Store.num(event, "id_movie"));
            order.addProperty("id_event", Store.num(event, "id_event"));
            order.addProperty("seats_ids", String.join(",", seatIds));
            order.addProperty("booking_code", booking == null ? "" : Store.str(booking, "code"));
            order.addProperty("orange_codes", String.join(",", orangeCodes));
            order.addProperty("movie", Store.str(movie, "title"));
            order.addProperty("poster", Store.str(movie, "poster"));
            order.addProperty("room", Store.str(room, "name"));
            order.addProperty("date", Store.str(event, "date"));
            order.addProperty("seats_count", seatIds.size());
            order.addProperty("seats_label", String.join(", ", labels));
            order.addProperty("ticket_fees", String.join(",", fees));
            order.addProperty("ticket_prices", String.join(",", prices));
            order.addProperty("ticket_codes", String.join(",", tickets));
        }

        List<String> productIds = list(call.get("product_ids"));
        List<String> counts = list(call.get("product_counts"));
        Map<JsonObject, Integer> products = new LinkedHashMap<>();
        Map<JsonObject, Integer> menus = new LinkedHashMap<>();
        List<String> menuOptions = new ArrayList<>();
        String[] options = (call.get("product_menu_options") == null ? "" : call.get("product_menu_options")).split("#", -1);
        for (int i = 0; i < productIds.size(); i++) {
            JsonObject product = null;
            for (JsonObject candidate : store.where("products", "id", productIds.get(i))) {
                if (Store.num(candidate, "id_cinema") == idCinema) {
                    product = candidate;
                }
            }
            int count = i < counts.size() ? Integer.parseInt(counts.get(i)) : 0;
            if (product == null || count < 1) {
                return answer("error", "Produsul comandat nu există");
            }
            Map<JsonObject, Integer> lines = Store.num(product, "is_menu") == 1 ? menus : products;
            lines.merge(product, count, Integer::sum);
            if (lines == menus) {
                menuOptions.add(productIds.get(i) + ":" + (i < options.length ? options[i] : ""));
            }
            total += count * product.get("sell_price").getAsDouble();
        }
        if (seatIds.isEmpty() && productIds.isEmpty()) {
            return answer("error", "Comanda este goală");
        }
        order.addProperty("products", lines(products));
        order.addProperty("menus", lines(menus));
        order.addProperty("menu_options", String.join(";", menuOptions));
        order.addProperty("total", Math.round(total * 100) / 100.0);
        store.array("orders").add(order);
        for (String key : new String[]{"first_name", "last_name", "phone", "address"}) {
            account.getAsJsonObject("user_info").addProperty(key, call.get(key));
        }
        return answer("url", StubServer.baseUrl() + "/pay?order=" + id, "user_info", account.get("user_info"));
    }

    /** The caller's paid orders at the cinema. */
    static Object getOrders(StubServer.Call call) {
        String email = Store.str(call.user(), "email");
        JsonArray orders = new JsonArray();
        for (JsonObject order : call.store().list("orders", call.getInt("id_cinema"))) {
            if (order.get("paid").getAsBoolean() && email.equalsIgnoreCase(Store.str(order, "account"))) {
                orders.add(Store.pick(order, ORDER));
            }
        }
        return answer("orders", orders);
    }

    /** The billing stand-in's page: it shows the order and takes no payment. */
    static Object pay(StubServer.Call call) {
        JsonObject order = call.store().find("orders", "id_order", call.get("order"));
        if (order == null) {
            throw new StubServer.Failure(404, "Comanda nu există");
        }
        return new StubServer.Page("text/html; charset=UTF-8", "<html><body><h1>Comanda "
                + Store.str(order, "code") + "</h1><p>Total: " + money(order.get("total").getAsDouble())
                + " lei</p><p>Neplătită: plata online nu este disponibilă.</p></body></html>");
    }

    /** "Valid", "Used" or "NotFound": a code locked by the caller is still theirs to use. */
    private static String orangeState(StubServer.Call call, String code) {
        JsonObject orange = code == null ? null : call.store().find("orange_codes", "code", code.trim());
        if (orange == null) {
            return "NotFound";
        }
        String status = Store.str(orange, "status");
        boolean lockedByCaller = "locked".equals(status) && call.account != null
                && email(call.account).equals(Store.str(orange, "locked_by"));
        return "free".equals(status) || lockedByCaller ? "Valid" : "Used";
    }

    /** Seats of the event held by bookings (but the one being bought) and by orders. */
    private static List<String> takenSeats(Store store, int idEvent, JsonObject ownBooking) {
        List<String> taken = new ArrayList<>();
        for (String key : new String[]{"bookings", "orders"}) {
            for (JsonObject held : store.where(key, "id_event", idEvent)) {
                if (held != ownBooking) {
                    taken.addAll(list(Store.str(held, "seats_ids")));
                }
            }
        }
        return taken;
    }

    private static JsonObject seat(JsonObject room, String idSeat) {
        for (JsonElement element : room.getAsJsonArray("seats")) {
            JsonObject seat = element.getAsJsonObject();
            if (Store.str(seat, "id_seat").equals(idSeat) && Store.num(seat, "is_valid") == 1) {
                return seat;
            }
        }
        return null;
    }

    /** The fee of the event's cinema with this id, if the event offers it. */
    private static JsonObject fee(Store store, JsonObject event, String idFee) {
        for (JsonElement offered : event.getAsJsonArray("fee_ids")) {
            if (offered.getAsString().equals(idFee)) {
                for (JsonObject fee : store.where("fees", "id_fee", idFee)) {
                    if (Store.num(fee, "id_cinema") == Store.num(event, "id_cinema")) {
                        return fee;
                    }
                }
            }
        }
        return null;
    }

    /** "names#quantities#unit prices", each a comma list; "" for none. */
    private static String lines(Map<JsonObject, Integer> lines) {
        if (lines.isEmpty()) {
            return "";
        }
        List<String> names = new ArrayList<>();
        List<String> quantities = new ArrayList<>();
        List<String> prices = new ArrayList<>();
        for (Map.Entry<JsonObject, Integer> line : lines.entrySet()) {
            names.add(Store.str(line.getKey(), "product_name"));
            quantities.add(String.valueOf(line.getValue()));
            prices.add(money(line.getKey().get("sell_price").getAsDouble()));
        }
        return String.join(",", names) + "#" + String.join(",", quantities) + "#" + String.join(",", prices);
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String email(JsonObject account) {
        return account == null ? "" : Store.str(account, "email");
    }

    private static List<String> list(String commaList) {
        List<String> list = new ArrayList<>();
        if (commaList != null) {
            for (String item : Arrays.asList(commaList.split(","))) {
                if (!item.trim().isEmpty()) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }
}
