/*
 * Holds the addBooking reply: the booking, the user info and an error message, filled by field
 * name from the JSON.
 */
package ro.ralvatro.cinemaone.data;

import ro.ralvatro.cinemaone.database.models.Booking;
import ro.ralvatro.cinemaone.database.models.UserInfo;

public class BookingResult {

    private Booking booking;
    private UserInfo user_info;
    private String error;

    public Booking getBooking() {
        return booking;
    }

    public UserInfo getUserInfo() {
        return user_info;
    }

    public String getError() {
        return error;
    }
}
