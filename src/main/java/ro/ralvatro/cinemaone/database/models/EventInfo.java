/*
 * Holds the seat and booking limits for one event and the list of unavailable seats, as plain
 * fields with getters and setters. Unlike Fee and Movie, it has no table schema, cursor
 * constructor or ContentValues conversion.
 */
package ro.ralvatro.cinemaone.database.models;

import java.util.List;

public class EventInfo
{
    private int booking_max_seats;
    private int buy_max_seats;
    private int min_seats_row;
    /**
     * The list is stored and returned by reference, so the caller's list and this one are the same
     * object. It stays null until set.
     */
    private List<Integer> seats_unavailable;
    private int booking_active;


    public int getBookingMaxSeats()
    {
        return booking_max_seats;
    }

    public void setBookingMaxSeats(int booking_max_seats)
    {
        this.booking_max_seats = booking_max_seats;
    }

    public int getBuyMaxSeats()
    {
        return buy_max_seats;
    }

    public void setBuyMaxSeats(int buy_max_seats)
    {
        this.buy_max_seats = buy_max_seats;
    }

    public int getMinSeatsRow()
    {
        return min_seats_row;
    }

    public void setMinSeatsRow(int min_seats_row)
    {
        this.min_seats_row = min_seats_row;
    }

    public List<Integer> getSeatsUnavailable()
    {
        return seats_unavailable;
    }

    public int getBookingActive() {
        return booking_active;
    }

    public void setBookingActive(int booking_active) {
        this.booking_active = booking_active;
    }

    public void setSeatsUnavailable(List<Integer> seats_unavailable) {
        this.seats_unavailable = seats_unavailable;
    }
}
