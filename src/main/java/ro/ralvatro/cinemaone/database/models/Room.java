/*
 * Maps a cinema room between one row of the SQLite "Room" table and a Java object. The static
 * strings give the table and column names, the CREATE and DROP statements, and a column array. The
 * Cursor constructor reads one row by column position, and getContent builds the ContentValues
 * used to write one. The seat list exists only in memory: getContent does not write it and the
 * Cursor constructor does not fill it.
 */
package ro.ralvatro.cinemaone.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class Room {
    public static final String TABLE_NAME = "Room";

    public static final String COL_ID_CINEMA = "id_cinema";
    public static final String COL_ID_ROOM = "id_room";
    public static final String COL_NAME = "name";
    public static final String COL_ROWS = "rows";
    public static final String COL_COLUMNS = "columns";

    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            COL_ID_CINEMA + " INTEGER, " +
            COL_ID_ROOM + " INTEGER," +
            COL_NAME + " TEXT," +
            COL_ROWS + " INTEGER," +
            COL_COLUMNS + " INTEGER" +
            ")";

    public static final String DROP_TABLE = "DROP TABLE " + TABLE_NAME;

    /**
     * Lists the columns in the same order that Room(Cursor) reads them by index, 0 to 4. A query
     * must project the columns in this order, for example by passing FIELDS as the projection, or
     * rows and columns will be read into the wrong fields.
     */
    public static final String[] FIELDS = {
            COL_ID_CINEMA,
            COL_ID_ROOM,
            COL_NAME,
            COL_ROWS,
            COL_COLUMNS
    };

    private int id_cinema;
    private int id_room;
    private String name;
    private int columns;
    private int rows;
    /**
     * Starts as an empty list, so getSeats returns null only after setSeats(null).
     */
    private List<Seat> seats = new ArrayList<>();

    public Room(){
    }

    /**
     * Reads by position, not by name, so the cursor must already be on a row whose columns follow
     * FIELDS. Rows come from index 3 and columns from index 4, which is the reverse of the order
     * the two fields are declared in.
     */
    public Room(Cursor cursor) {
        this.id_cinema = cursor.getInt(0);
        this.id_room = cursor.getInt(1);
        this.name = cursor.getString(2);
        this.rows = cursor.getInt(3);
        this.columns = cursor.getInt(4);
    }

    /**
     * Neither id column is autoincrement, so both ids are written exactly as set, and they are 0
     * if never set.
     */
    public ContentValues getContent() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(Room.COL_ID_CINEMA, this.id_cinema);
        contentValues.put(Room.COL_ID_ROOM, this.id_room);
        contentValues.put(Room.COL_NAME, this.name);
        contentValues.put(Room.COL_ROWS, this.rows);
        contentValues.put(Room.COL_COLUMNS, this.columns);
        return contentValues;
    }

    public List<Seat> getSeats() {
        return seats;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show up in
     * this room.
     */
    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }


    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRoomID() {
        return id_room;
    }

    public void setRoomID(int id) {
        this.id_room = id;
    }

    public int getCinemaID() {
        return id_cinema;
    }

    public void setCinemaID(int id) {
        this.id_cinema = id;
    }
}
