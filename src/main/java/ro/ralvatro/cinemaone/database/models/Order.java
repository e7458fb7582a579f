/*
 * Holds one order record of a local SQLite table and converts it to and from database form.
 * CREATE_TABLE and DROP_TABLE create and remove the table, the Cursor constructor copies one row
 * into the fields by column position, and getContent produces the ContentValues to write back.
 * FIELDS, cursor indexes 0 to 18 and the table's column order line up one to one, so queries are
 * expected to pass FIELDS as the projection. Seat labels, ticket fees, codes and prices, products
 * and menus are each kept as a single TEXT value.
 */
package ro.ralvatro.cinemaone.database.models;

import android.content.ContentValues;
import android.database.Cursor;

public class Order
{
    /**
     * The square brackets quote the name for SQLite, because ORDER is an SQL keyword. Statements
     * on this table must use this constant rather than the bare word.
     */
    public static final String TABLE_NAME = "[Order]";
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
    public static final String COL_TICKET_FEES = "ticket_fees";
    public static final String COL_TICKET_CODES = "ticket_codes";
    public static final String COL_TICKET_PRICES = "ticket_prices";
    public static final String COL_TOTAL = "total";
    public static final String COL_PRODUCTS = "products";
    public static final String COL_MENUS = "menus";

    /**
     * _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite picks it as the row id on
     * insert. After the highest row is deleted, its value can be reused.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + COL_DB_ID + " INTEGER PRIMARY KEY,"
            + COL_ID_CINEMA + " INTEGER,"
            + COL_CODE + " TEXT, "
            + COL_FIRST_NAME + " TEXT, "
            + COL_LAST_NAME + " TEXT, "
            + COL_EMAIL + " TEXT, "
            + COL_PHONE + " TEXT, "
            + COL_MOVIE + " TEXT,"
            + COL_POSTER + " TEXT,"
            + COL_ROOM + " TEXT,"
            + COL_DATE + " TEXT, "
            + COL_SEATS_COUNT + " INTEGER, "
            + COL_SEATS_LABEL + " TEXT,"
            + COL_TICKET_FEES + " TEXT, "
            + COL_TICKET_CODES + " TEXT, "
            + COL_TICKET_PRICES + " TEXT, "
            + COL_TOTAL + " REAL, "
            + COL_PRODUCTS + " TEXT, "
            + COL_MENUS + " TEXT)";

    /**
     * Removes the table and every stored order; CREATE_TABLE must run again before the next
     * insert.
     */
    public static final String DROP_TABLE = "drop table " + TABLE_NAME;

    /**
     * The index in this array equals the index the Cursor constructor reads. For example,
     * COL_TOTAL sits at 16 and is read with getFloat(16), and COL_MENUS at 18 with getString(18).
     */
    public static final String[] FIELDS = {COL_DB_ID, COL_ID_CINEMA, COL_CODE, COL_FIRST_NAME, COL_LAST_NAME, COL_EMAIL, COL_PHONE,
            COL_MOVIE, COL_POSTER, COL_ROOM, COL_DATE, COL_SEATS_COUNT, COL_SEATS_LABEL, COL_TICKET_FEES, COL_TICKET_CODES, COL_TICKET_PRICES,
            COL_TOTAL, COL_PRODUCTS, COL_MENUS};

    /**
     * Stays -1 until setDbId is called, either by the Cursor constructor or by a caller.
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
    private String date;
    private int seats_count;
    private String seats_label;
    private String ticket_fees;
    private String ticket_codes;
    private String ticket_prices;
    /**
     * Stored in a REAL column but held as a float, so a value read back through getFloat keeps
     * only float precision.
     */
    private float total;
    private String products;
    private String menus;

    /**
     * Leaves every field at its default (_id -1, numbers 0, strings null) for callers that fill it
     * through setters.
     */
    public Order() {
    }

    /**
     * Expects the cursor on a valid row with columns in FIELDS order. Each value is passed through
     * its setter, so any logic added to a setter also applies when loading.
     */
    public Order(Cursor c)
    {
        setDbId(c.getLong(0));
        setCinemaID(c.getInt(1));
        setCode(c.getString(2));
        setFirstName(c.getString(3));
        setLastName(c.getString(4));
        setEmail(c.getString(5));
        setPhone(c.getString(6));
        setMovie(c.getString(7));
        setPoster(c.getString(8));
        setRoom(c.getString(9));
        setDate(c.getString(10));
        setSeatsCount(c.getInt(11));
        setSeatsLabel(c.getString(12));
        setTicketFees(c.getString(13));
        setTicketCodes(c.getString(14));
        setTicketPrices(c.getString(15));
        setTotal(c.getFloat(16));
        setProducts(c.getString(17));
        setMenus(c.getString(18));
    }

    public ContentValues getContent(){

        // _id is omitted, so an insert lets SQLite choose the key and an update keeps the row's
        // existing key. Null strings become SQL NULL.
        ContentValues values = new ContentValues();
        values.put(COL_ID_CINEMA, getCinemaID());
        values.put(COL_CODE, getCode());
        values.put(COL_FIRST_NAME, getFirstName());
        values.put(COL_LAST_NAME, getLastName());
        values.put(COL_EMAIL, getEmail());
        values.put(COL_PHONE, getPhone());
        values.put(COL_MOVIE, getMovie());
        values.put(COL_POSTER, getPoster());
        values.put(COL_ROOM, getRoom());
        values.put(COL_DATE, getDate());
        values.put(COL_SEATS_COUNT, getSeatsCount());
        values.put(COL_SEATS_LABEL, getSeatsLabel());
        values.put(COL_TICKET_FEES, getTicketFees());
        values.put(COL_TICKET_CODES, getTicketCodes());
        values.put(COL_TICKET_PRICES, getTicketPrices());
        // total is boxed as a Float for the REAL column.
        values.put(COL_TOTAL, getTotal());
        values.put(COL_PRODUCTS, getProducts());
        values.put(COL_MENUS, getMenus());
        return values;
    }

    /**
     * Returns the row key, or -1 for an order that was neither loaded from the table nor given a
     * key through setDbId.
     */
    public long getDbId() {
        return _id;
    }

    public void setDbId(long _id) {
        this._id = _id;
    }

    public String getDate() {
        return date;
    }

    /**
     * The date is kept as text exactly as given; nothing in this class parses or checks its
     * format.
     */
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

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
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

    /**
     * seats_count is stored separately from seats_label, and nothing in this class keeps the two
     * in agreement.
     */
    public void setSeatsCount(int seats_count) {
        this.seats_count = seats_count;
    }

    public String getTicketFees() {
        return ticket_fees;
    }

    public void setTicketFees(String ticket_fees) {
        this.ticket_fees = ticket_fees;
    }

    public String getTicketCodes() {
        return ticket_codes;
    }

    public void setTicketCodes(String ticket_codes) {
        this.ticket_codes = ticket_codes;
    }

    public String getTicketPrices() {
        return ticket_prices;
    }

    /**
     * ticket_fees, ticket_codes and ticket_prices are each held as one string, which this class
     * never splits or parses.
     */
    public void setTicketPrices(String ticket_prices) {
        this.ticket_prices = ticket_prices;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getMenus() {
        return menus;
    }

    /**
     * products and menus are likewise stored whole, as single strings, with no parsing in this
     * class.
     */
    public void setMenus(String menus) {
        this.menus = menus;
    }
}
