/*
 * Maps one seat of a room between a row of the SQLite "Seat" table and a Java object, following
 * the same pattern as Room. Column-name constants feed the CREATE and DROP SQL and the FIELDS
 * array, the Cursor constructor reads a row by index in FIELDS order, and getContent writes all
 * nine columns back. A seat is linked to its room only through the id_cinema and id_room values it
 * carries. Its two flags are stored as plain integers because their table columns are INTEGER.
 */
package ro.ralvatro.cinemaone.database.models;

import android.content.ContentValues;
import android.database.Cursor;

public class Seat {

    public static final String TABLE_NAME = "Seat";
    public static final String COL_ID_CINEMA = "id_cinema";
    public static final String COL_ID_ROOM = "id_room";
    public static final String COL_ID_SEAT = "id_seat";
    public static final String COL_CODE = "code";
    public static final String COL_ROW_NUMBER = "row_number";
    public static final String COL_COLUMN_NUMBER = "column_number";
    public static final String COL_IS_VALID = "is_valid";
    public static final String COL_ID_PARENT = "id_parent";
    public static final String COL_IS_AVAILABLE = "is_available";


    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            COL_ID_CINEMA + " INTEGER, " +
            COL_ID_ROOM + " INTEGER," +
            COL_ID_SEAT + " INTEGER," +
            COL_CODE + " TEXT," +
            COL_ROW_NUMBER + " INTEGER," +
            COL_COLUMN_NUMBER + " INTEGER," +
            COL_IS_VALID + " INTEGER," +
            COL_ID_PARENT + " INTEGER," +
            COL_IS_AVAILABLE + " INTEGER" +
            ")";

    public static final String DROP_TABLE = "DROP TABLE " + TABLE_NAME;

    /**
     * The position of each name here is the index that Seat(Cursor) reads it from: index 6 is
     * is_valid, 7 is id_parent and 8 is is_available. Reordering this array or the CREATE_TABLE
     * columns without changing the constructor shifts the values into the wrong fields.
     */
    public static final String[] FIELDS = {
            COL_ID_CINEMA,
            COL_ID_ROOM,
            COL_ID_SEAT,
            COL_CODE,
            COL_ROW_NUMBER,
            COL_COLUMN_NUMBER,
            COL_IS_VALID,
            COL_ID_PARENT,
            COL_IS_AVAILABLE
    };

    private int id_cinema;
    private int id_room;
    private int id_seat;
    private String code;
    /**
     * These fields are stored under the columns row_number and column_number, so the field names
     * and column names differ; search by both when renaming.
     */
    private int row_no;
    private int col_no;
    /**
     * Kept as an int because the column is INTEGER. The getter returns the raw stored number with
     * no conversion to boolean.
     */
    private int is_valid;
    private int id_parent;
    private int is_available;

    public Seat() {

    }

    /**
     * The reads of id_parent and is_valid are written out of index order. Since each read is by
     * index, only the index values matter: 6 must stay is_valid and 7 must stay id_parent,
     * matching FIELDS.
     */
    public Seat(Cursor cursor) {
        this.id_cinema = cursor.getInt(0);
        this.id_room = cursor.getInt(1);
        this.id_seat = cursor.getInt(2);
        this.code = cursor.getString(3);
        this.row_no = cursor.getInt(4);
        this.col_no = cursor.getInt(5);
        this.id_parent = cursor.getInt(7);
        this.is_valid = cursor.getInt(6);
        this.is_available = cursor.getInt(8);
    }

    /**
     * Every column is included, the ids as well, so an insert copies the whole seat. Unset ints go
     * in as 0 and an unset code goes in as null.
     */
    public ContentValues getContent() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(Seat.COL_ID_CINEMA, this.id_cinema);
        contentValues.put(Seat.COL_ID_ROOM, this.id_room);
        contentValues.put(Seat.COL_ID_SEAT, this.id_seat);
        contentValues.put(Seat.COL_CODE, this.code);
        contentValues.put(Seat.COL_ROW_NUMBER, this.row_no);
        contentValues.put(Seat.COL_COLUMN_NUMBER, this.col_no);
        contentValues.put(Seat.COL_IS_VALID, this.is_valid);
        contentValues.put(Seat.COL_ID_PARENT, this.id_parent);
        contentValues.put(Seat.COL_IS_AVAILABLE, this.is_available);
        return contentValues;
    }

    public int getSeatID() {
        return id_seat;
    }

    public void setSeatID(int id_seat) {
        this.id_seat = id_seat;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getRowNo() {
        return row_no;
    }

    public void setRowNo(int row_no) {
        this.row_no = row_no;
    }

    public int getColumnNo() {
        return col_no;
    }

    public void setColumnNo(int col_no) {
        this.col_no = col_no;
    }

    public int getIsValid() {
        return is_valid;
    }

    public void setIsValid(int is_valid) {
        this.is_valid = is_valid;
    }

    public int getCinemaID() {
        return id_cinema;
    }

    public void setCinemaID(int id) {
        this.id_cinema = id;
    }

    public int getRoomID() {
        return id_room;
    }

    public void setRoomID(int id) {
        this.id_room = id;
    }


    public int getId_parent() {
        return id_parent;
    }

    public void setId_parent(int id_parent) {
        this.id_parent = id_parent;
    }

    public int getIsAvailable() {
        return is_available;
    }

    public void setIsAvailable(int is_available) {
        this.is_available = is_available;
    }
}
