/*
 * Wraps the refill orders found for an email at a cinema.
 */
package ro.ralvatro.cinemaone.data;

import java.util.List;

public class GetOrdersForRefillResult {

    private List<RefillOrder> orders;

    public List<RefillOrder> getOrders() {
        return orders;
    }
}
