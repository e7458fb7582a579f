/*
 * Wraps the bookings from the synchronous getBookings call; the list is null if the reply has no
 * bookings key.
 */
package ro.ralvatro.cinemaone.data;

import java.util.List;

import ro.ralvatro.cinemaone.database.models.Booking;

public class GetBookingsResult {

    private List<Booking> bookings;

    public List<Booking> getBookings() {
        return bookings;
    }
}
