/*
 * Wraps the order list from the synchronous getOrders call.
 */
package ro.ralvatro.cinemaone.data;

import java.util.List;

import ro.ralvatro.cinemaone.database.models.Order;

public class GetOrdersResult {

    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }
}
