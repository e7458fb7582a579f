/*
 * Holds the confirmBooking reply, which carries only an error message.
 */
package ro.ralvatro.cinemaone.data;

public class ConfirmBookingResult {

    private String error;

    public String getError() {
        return error;
    }
}
