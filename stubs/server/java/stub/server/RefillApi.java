// Stand-in backend: refills, bar products brought to a seat of a paid order.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static stub.server.StubServer.answer;

/**
 * A paid order in "orders" has email, id_cinema, paid (true), id_event and the parallel comma lists
 * ticket_codes, seats_label and seats_ids. "refill_products" hold the Product keys of the refill
 * menus. Each refill sent is kept in "refills" with its ticket_code; an order takes at most the
 * cinema's LimitaTranzactiiRefill refills over all its tickets.
 */
public class RefillApi {

    public static void register(StubServer server) {
        server.handle("getOrderForRefill", RefillApi::getOrderForRefill);
        server.handle("getTicketDetailsRefill", RefillApi::getTicketDetailsRefill);
        server.handle("getProductsForRefill", RefillApi::getProductsForRefill);
        server.handle("addRefill", RefillApi::addRefill);
    }

    /** The caller's paid orders at the cinema, each as its seats and ticket codes. */
    static Object getOrderForRefill(StubServer.Call call) {
        String email = Store.str(call.user(), "email");
        JsonArray orders = new JsonArray();
        for (JsonObject order : call.store().list("orders", call.getInt("id_cinema"))) {
            if (isPaid(order) && email.equalsIgnoreCase(Store.str(order, "email"))) {
                JsonObject answer = Store.pick(order, "seats_label", "ticket_codes");
                answer.addProperty("seats_count", codes(order, "seats_label").size());
                orders.add(answer);
            }
        }
        return answer("orders", orders);
    }

    /** The seat of a paid ticket of the cinema; allow_refill "0" once its order used up its refills. */
    static Object getTicketDetailsRefill(StubServer.Call call) {
        Store store = call.store();
        String code = call.get("ticket_code");
        JsonObject order = paidOrderOf(store, call.getInt("id_cinema"), code);
        int index = codes(order, "ticket_codes").indexOf(code);
        JsonObject event = store.find("events", "id_event", Store.num(order, "id_event"));
        JsonObject room = store.find("rooms", "id_room", Store.num(event, "id_room"));
        return answer("allow_refill", withinLimit(store, order) ? "1" : "0",
                "seat_code", codes(order, "seats_label").get(index),
                "id_seat", Integer.parseInt(codes(order, "seats_ids").get(index)),
                "id_room", Store.num(room, "id_room"),
                "room", Store.str(room, "name"));
    }

    static Object getProductsForRefill(StubServer.Call call) {
        JsonArray products = new JsonArray();
        for (JsonObject product : call.store().list("refill_products", call.getInt("id_cinema"))) {
            products.add(Store.copy(product));
        }
        return answer("products", products);
    }

    /**
     * Keeps the refill of the ticket's seat: one item per unit, product_menu_options holding each
     * unit's option ids ("11,#21,"). Result 1 when the order has no refill left.
     */
    static Object addRefill(StubServer.Call call) {
        Store store = call.store();
        JsonObject user = call.user();
        int idCinema = call.getInt("id_cinema");
        String code = call.get("ticket_code");
        JsonObject order = paidOrderOf(store, idCinema, code);
        if (!withinLimit(store, order)) {
            return answer("result", 1);
        }
        String[] ids = call.get("product_ids").split(",");
        String[] counts = call.get("product_counts").split(",");
        String[] options = call.get("product_menu_options").split("#");
        JsonArray items = new JsonArray();
        double total = 0;
        for (int i = 0; i < ids.length; i++) {
            JsonObject product = null;
            for (JsonObject refillProduct : store.list("refill_products", idCinema)) {
                if (ids[i].equals(Store.str(refillProduct, "id"))) {
                    product = refillProduct;
                }
            }
            if (product == null) {
                throw new StubServer.Failure(404, "No refill product " + ids[i]);
            }
            JsonObject item = Store.pick(product, "id", "product_name", "sell_price");
            item.addProperty("count", Integer.parseInt(counts[i]));
            item.addProperty("options", options[i].replaceAll(",$", ""));
            items.add(item);
            total += Integer.parseInt(counts[i]) * product.get("sell_price").getAsDouble();
        }
        int index = codes(order, "ticket_codes").indexOf(code);
        JsonObject refill = new JsonObject();
        refill.addProperty("id_refill", store.nextId("refills", "id_refill"));
        refill.addProperty("id_cinema", idCinema);
        refill.addProperty("email", Store.str(user, "email"));
        refill.addProperty("ticket_code", code);
        refill.addProperty("seat_code", codes(order, "seats_label").get(index));
        for (String key : new String[]{"first_name", "last_name", "phone", "address"}) {
            refill.addProperty(key, call.get(key));
        }
        refill.add("items", items);
        refill.addProperty("total", total);
        store.array("refills").add(refill);
        return answer("result", 0);
    }

    private static boolean isPaid(JsonObject order) {
        return order.has("paid") && order.get("paid").getAsBoolean();
    }

    private static List<String> codes(JsonObject order, String key) {
        String list = Store.str(order, key);
        return list == null || list.isEmpty() ? Arrays.asList() : Arrays.asList(list.split(","));
    }

    /** The paid order of the cinema holding this ticket code; an unknown code ends the call with 404. */
    private static JsonObject paidOrderOf(Store store, int idCinema, String code) {
        for (JsonObject order : store.list("orders", idCinema)) {
            if (isPaid(order) && codes(order, "ticket_codes").contains(code)) {
                return order;
            }
        }
        throw new StubServer.Failure(404, "Biletul nu a fost găsit");
    }

    private static boolean withinLimit(Store store, JsonObject order) {
        List<String> tickets = codes(order, "ticket_codes");
        int used = 0;
        for (JsonObject refill : store.list("refills")) {
            if (tickets.contains(Store.str(refill, "ticket_code"))) {
                used++;
            }
        }
        int limit = Store.num(store.cinema(Store.num(order, "id_cinema")).getAsJsonObject("config"), "LimitaTranzactiiRefill");
        return used < limit;
    }
}
