/*
 * Holds a ticket's refill details. allow_refill arrives as a string, not a boolean, so any check
 * on it compares text, while the seat and room ids are ints.
 */
package ro.ralvatro.cinemaone.data;

public class GetTicketDetailsRefillResult {

    private String allow_refill;
    private String seat_code;
    private int id_seat;
    private int id_room;
    private String room;

    public String getAllowRefill() {
        return allow_refill;
    }

    public String getSeatCode() {
        return seat_code;
    }

    public int getIdSeat() {
        return id_seat;
    }

    public int getIdRoom() {
        return id_room;
    }

    public String getRoom() {
        return room;
    }
}
