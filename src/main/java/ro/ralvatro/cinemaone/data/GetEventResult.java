/*
 * Carries an event's info, its room, its fee list and an error from getEventWithSeats. The room
 * and the fees stay null whenever the reply leaves them out.
 */
package ro.ralvatro.cinemaone.data;

import java.util.List;

import ro.ralvatro.cinemaone.database.models.EventInfo;
import ro.ralvatro.cinemaone.database.models.Fee;
import ro.ralvatro.cinemaone.database.models.Room;

public class GetEventResult {

    private EventInfo event_info;
    private Room room;
    private List<Fee> fees;
    private String error;

    public EventInfo getEventInfo() {
        return event_info;
    }

    public Room getRoom() {
        return room;
    }

    public List<Fee> getFees() {
        return fees;
    }

    public String getError() {
        return error;
    }
}
