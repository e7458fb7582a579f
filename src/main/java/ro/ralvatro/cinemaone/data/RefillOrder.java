/*
 * One refill order: its seat count, a seat label, and its ticket codes joined into a single
 * string.
 */
package ro.ralvatro.cinemaone.data;

public class RefillOrder {

    private int seats_count;
    private String seats_label;
    private String ticket_codes;

    public int getSeatsCount() {
        return seats_count;
    }

    public String getSeatsLabel() {
        return seats_label;
    }

    public String getTicketCodes() {
        return ticket_codes;
    }
}
