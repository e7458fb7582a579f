/*
 * Lists the booking states, each tied to a fixed integer id from 1 to 7 that getId returns.
 */
package ro.ralvatro.cinemaone.utils;

/**
 * Booking state enum
 */
public enum BookingStateEnum {
    ACTIVA(1),
    ANULATA(2),
    NEONORATA(3),
    PROTOCOL(4),
    ACHITATA(5),
    PROCESATA(6),
    CONFIRMATA(7);

    private int idBooking;

    private BookingStateEnum(int idBooking) {
        this.idBooking = idBooking;
    }

    public int getId() {
        return idBooking;
    }
}
