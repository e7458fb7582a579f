/*
 * Maps rows of the Event table to objects, together with the SQL that creates the table, drops it
 * and selects from it. Each event keeps its date both as text and as date_timestamp.
 * AppContentProvider filters and sorts events by the timestamp only, so the two values must be set
 * together. The Cursor constructor reads positions in FIELDS order, and getContent leaves out _id.
 * The class is Serializable, so an instance can travel in a Bundle or an Intent extra.
 */
package ro.ralvatro.cinemaone.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public class Event implements Serializable {

    /**
     * Stays -1 until a cursor row or setDbId supplies it.
     */
    private long _id = -1; // database id

    private int id_cinema;
    private int id_event;
    private String date;
    private String room;
    private int id_room;
    private long id_movie;
    /**
     * The numeric value compared against the from and to query parameters of the events-by-date
     * URI, and used to sort every event query.
     */
    private long date_timestamp;

    public static final String TABLE_NAME = "Event";

    public static final String COL_DB_ID = "_id";

    public static final String COL_ID_CINEMA = "id_cinema";
    public static final String COL_ID_EVENT = "id_event";
    public static final String COL_DATE = "date";
    public static final String COL_ROOM = "room";
    public static final String COL_ID_ROOM = "id_room";
    public static final String COL_ID_MOVIE = "id_movie";
    public static final String COL_DATE_TIMESTAMP = "date_timestamp";

    /**
     * _id INTEGER PRIMARY KEY aliases the rowid, so inserting getContent's values creates a new
     * id.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " +
            TABLE_NAME + "(" +
            COL_DB_ID + " INTEGER PRIMARY KEY," +
            COL_ID_CINEMA + " INTEGER," +
            COL_ID_EVENT + " ID_EVENT," +
            COL_DATE + " TEXT," +
            COL_DATE_TIMESTAMP + " INTEGER," +
            COL_ROOM + " TEXT," +
            COL_ID_ROOM + " INTEGER," +
            COL_ID_MOVIE + " INTEGER" +
            ")";

    /**
     * date_timestamp sits at index 4 here, ahead of room, and the constructor relies on this
     * order.
     */
    public static final String[] FIELDS = {
            COL_DB_ID,
            COL_ID_CINEMA,
            COL_ID_EVENT,
            COL_DATE,
            COL_DATE_TIMESTAMP,
            COL_ROOM,
            COL_ID_ROOM,
            COL_ID_MOVIE
    };

    public static final String DROP_TABLE = "DROP TABLE " + TABLE_NAME;

    public Event() {

    }

    /**
     * Works only for cursors built with FIELDS. The joined events-by-date cursor has a different
     * layout and must be read by other code.
     */
    public Event(Cursor cursor) {
        setDbId(cursor.getLong(0));
        setCinemaID(cursor.getInt(1));
        setEventID(cursor.getInt(2));
        setDate(cursor.getString(3));
        setDateTimestamp(cursor.getLong(4));
        setRoom(cursor.getString(5));
        setRoomID(cursor.getInt(6));
        setMovieID(cursor.getInt(7));
    }

    /**
     * Leaves out _id, so inserting these values adds a new row rather than replacing one.
     */
    public ContentValues getContent() {
        ContentValues contentValue = new ContentValues();
        contentValue.put(Event.COL_ID_CINEMA, getCinemaID());
        contentValue.put(Event.COL_ID_EVENT, getEventID());
        contentValue.put(Event.COL_DATE, getDate());
        contentValue.put(Event.COL_DATE_TIMESTAMP, getDateTimestamp());
        contentValue.put(Event.COL_ROOM, getRoom());
        contentValue.put(Event.COL_ID_ROOM, getRoomID());
        contentValue.put(Event.COL_ID_MOVIE, getMovieID());
        return contentValue;
    }

    public long getDbId() {
        return _id;
    }

    public void setDbId(long dbId) {
        this._id = dbId;
    }

    public int getEventID() {
        return id_event;
    }

    public void setEventID(int id_event) {
        this.id_event = id_event;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public int getRoomID() {
        return id_room;
    }

    public void setRoomID(int id_room) {
        this.id_room = id_room;
    }

    public int getCinemaID() {
        return id_cinema;
    }

    public void setCinemaID(int id_cinema) {
        this.id_cinema = id_cinema;
    }

    public long getMovieID() {
        return id_movie;
    }

    public void setMovieID(long id_movie) {
        this.id_movie = id_movie;
    }

    public long getDateTimestamp() {
        return date_timestamp;
    }

    public void setDateTimestamp(long date_timestamp) {
        this.date_timestamp = date_timestamp;
    }

}
