/*
 * Maps one row of the Booking table to an object and back, and also holds the SQL that creates the
 * table, drops it and selects from it. The Cursor constructor reads columns by position, so it
 * works only on a cursor queried with FIELDS, as AppContentProvider does for bookings. getContent
 * builds the values to insert or update and leaves out _id, so SQLite assigns it on insert.
 * FIELDS, CREATE_TABLE and the constructor must change together when a column is added.
 */
package ro.ralvatro.cinemaone.database.models;

import android.content.ContentValues;
import android.database.Cursor;

public class Booking {

    /**
     * Stays -1 until a cursor row or setDbId supplies the database id.
     */
    private long _id = -1;

    private int id_cinema;

    private String code;

    private String first_name;
    private String last_name;
    private String email;
    private String phone;

    private String movie;
    private String poster;
    private String room;
    /**
     * Text whose leading yyyy-MM-dd is compared with a cutoff string in AppContentProvider to keep
     * the last 30 days of bookings.
     */
    private String date;
    private int seats_count;
    private String seats_label;
    private int id_event;
    private String seats_ids;
    private int id_booking_state;
    private int alternative_content;

    public static final String TABLE_NAME = "Booking";

    public static final String COL_DB_ID = "_id";

    public static final String COL_ID_CINEMA = "id_cinema";
    public static final String COL_CODE = "code";
    public static final String COL_FIRST_NAME = "first_name";
    public static final String COL_LAST_NAME = "last_name";
    public static final String COL_EMAIL = "email";
    public static final String COL_PHONE = "phone";

    public static final String COL_MOVIE = "movie";
    public static final String COL_POSTER = "poster";
    public static final String COL_ROOM = "room";
    public static final String COL_DATE = "date";
    public static final String COL_SEATS_COUNT = "seats_count";
    public static final String COL_SEATS_LABEL = "seats_label";
    /**
     * The column is named event while the field is id_event; getContent and the constructor map
     * between them.
     */
    public static final String COL_EVENT = "event";
    public static final String COL_SEATS_IDS = "seats_ids";
    public static final String COL_ID_BOOKING_STATE = "id_booking_state";
    public static final String COL_ALTERNATIVE_CONTENT = "alternative_content";

    /**
     * These two are SQL expressions, not stored columns. Listed in FIELDS, they come back at
     * indices 17 and 18, which the Cursor constructor does not read. SQLite's date() yields NULL
     * for text it cannot parse, and date('now', ...) is computed in UTC.
     */
    public static final String COL_DAY = "date(Booking.date)";
    public static final String COL_DAY_30_DAYS_AGO = "date('now','-30 days')";

    /**
     * _id INTEGER PRIMARY KEY aliases the rowid, so a row inserted without _id gets a new one. The
     * column order here differs from FIELDS, where seats_label comes before event and seats_ids.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " +
            TABLE_NAME + "(" +
            COL_DB_ID + " INTEGER PRIMARY KEY," +
            COL_ID_CINEMA + " INTEGER," +
            COL_CODE + " TEXT, " +
            COL_FIRST_NAME + " TEXT, " +
            COL_LAST_NAME + " TEXT, " +
            COL_EMAIL + " TEXT, " +
            COL_PHONE + " TEXT, " +

            COL_MOVIE + " TEXT," +
            COL_POSTER + " TEXT," +
            COL_ROOM + " TEXT," +
            COL_DATE + " TEXT, " +
            COL_SEATS_COUNT + " INTEGER, " +
            COL_EVENT + " INTEGER, " +
            COL_SEATS_IDS + " TEXT, " +
            COL_SEATS_LABEL + " TEXT, " +
            COL_ID_BOOKING_STATE + " INTEGER, " +
            COL_ALTERNATIVE_CONTENT + " INTEGER" +

            ")";

    /**
     * Positions in this array are the indices the Cursor constructor reads: 12 is seats_label, 13
     * is event and 14 is seats_ids.
     */
    public static final String[] FIELDS = {
            COL_DB_ID,
            COL_ID_CINEMA,
            COL_CODE,
            COL_FIRST_NAME,
            COL_LAST_NAME,
            COL_EMAIL,
            COL_PHONE,
            COL_MOVIE,
            COL_POSTER,
            COL_ROOM,
            COL_DATE,
            COL_SEATS_COUNT,
            COL_SEATS_LABEL,
            COL_EVENT,
            COL_SEATS_IDS,
            COL_ID_BOOKING_STATE,
            COL_ALTERNATIVE_CONTENT,
            COL_DAY,
            COL_DAY_30_DAYS_AGO
    };

    /**
     * Has no IF EXISTS, so executing it throws when the table does not exist.
     */
    public static final String DROP_TABLE = "DROP TABLE " + TABLE_NAME;

    public Booking() {

    }

    /**
     * Expects the FIELDS layout. An SQL NULL in an integer column reads as 0 here, while a text
     * column keeps null.
     */
    public Booking(Cursor cursor) {
        setDbId(cursor.getLong(0));
        setCinemaID(cursor.getInt(1));
        setCode(cursor.getString(2));
        setFirstName(cursor.getString(3));
        setLastName(cursor.getString(4));
        setEmail(cursor.getString(5));
        setPhone(cursor.getString(6));
        setMovie(cursor.getString(7));
        setPoster(cursor.getString(8));
        setRoom(cursor.getString(9));
        setDate(cursor.getString(10));
        setSeatsCount(cursor.getInt(11));
        setSeatsLabel(cursor.getString(12));
        setIdEvent(cursor.getInt(13));
        setSeatsIds(cursor.getString(14));
        setIdBookingState(cursor.getInt(15));
        setAlternativeContent(cursor.getInt(16));
    }

    /**
     * Puts all sixteen data columns but never _id, so the values suit an insert, or an update
     * whose where clause names the row.
     */
    public ContentValues getContent() {
        ContentValues contentValue = new ContentValues();
        contentValue.put(Booking.COL_ID_CINEMA, getCinemaID());
        contentValue.put(Booking.COL_CODE, getCode());
        contentValue.put(Booking.COL_FIRST_NAME, getFirstName());
        contentValue.put(Booking.COL_LAST_NAME, getLastName());
        contentValue.put(Booking.COL_EMAIL, getEmail());
        contentValue.put(Booking.COL_PHONE, getPhone());
        contentValue.put(Booking.COL_MOVIE, getMovie());
        contentValue.put(Booking.COL_POSTER, getPoster());
        contentValue.put(Booking.COL_ROOM, getRoom());
        contentValue.put(Booking.COL_DATE, getDate());
        contentValue.put(Booking.COL_SEATS_COUNT, getSeatsCount());
        contentValue.put(Booking.COL_SEATS_LABEL, getSeatsLabel());
        contentValue.put(Booking.COL_EVENT, getIdEvent());
        contentValue.put(Booking.COL_SEATS_IDS, getSeatsIds());
        contentValue.put(Booking.COL_ID_BOOKING_STATE, getIdBookingState());
        contentValue.put(Booking.COL_ALTERNATIVE_CONTENT, getAlternativeContent());
        return contentValue;
    }

    public long getDbId() {
        return _id;
    }

    public void setDbId(long dbId) {
        this._id = dbId;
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

    public int getCinemaID() {
        return id_cinema;
    }

    public void setCinemaID(int id_cinema) {
        this.id_cinema = id_cinema;
    }

    public String getMovie() {
        return movie;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public String getSeatsLabel() {
        return seats_label;
    }

    public void setSeatsLabel(String seats_label) {
        this.seats_label = seats_label;
    }

    public String getFirstName() {
        return first_name;
    }

    public void setFirstName(String first_name) {
        this.first_name = first_name;
    }

    public String getLastName() {
        return last_name;
    }

    public void setLastName(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSeatsCount() {
        return seats_count;
    }

    public void setSeatsCount(int seats_count) {
        this.seats_count = seats_count;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public int getIdEvent() {
        return id_event;
    }

    public void setIdEvent(int id_event) {
        this.id_event = id_event;
    }

    public String getSeatsIds() {
        return seats_ids;
    }

    public void setSeatsIds(String seats_ids) {
        this.seats_ids = seats_ids;
    }

    public int getIdBookingState() {
        return id_booking_state;
    }

    public void setIdBookingState(int id_booking_state) {
        this.id_booking_state = id_booking_state;
    }

    public int getAlternativeContent() {
        return alternative_content;
    }

    public void setAlternativeContent(int alternative_content) {
        this.alternative_content = alternative_content;
    }
}
