/*
 * Maps one row of the local SQLite table Fee to a Java object and back. The static constants give
 * the table name, the column names and the DDL to create and drop the table, and FIELDS fixes the
 * column order a query must project. A row read with that projection becomes a Fee through the
 * cursor constructor, and getContent turns a Fee into ContentValues for writing. The autoincrement
 * _id is separate from id_fee and the other id columns, so each row gets its own key whatever
 * those hold.
 */
package ro.ralvatro.cinemaone.database.models;

import android.content.ContentValues;
import android.database.Cursor;

public class Fee
{
    public static final String TABLE_NAME = "Fee";

    public static final String COL_DB_ID = "_id";
    public static final String COL_ID_CINEMA = "id_cinema";
    public static final String COL_ID_EVENT = "id_event";
    public static final String COL_ID_FEE = "id_fee";
    public static final String COL_ID_CLIENT_CATEGORY = "id_client_category";
    public static final String COL_NAME = "name";
    public static final String COL_TICKETS_NUMBER = "tickets_number";
    public static final String COL_PRICE = "price";
    public static final String COL_IS_ORANGE_CATEGORY = "is_orange_category";
    public static final String COL_POINTS_NO = "points_no";

    /**
     * This order is the order the cursor constructor reads by position, from index 0 for _id to
     * index 9 for points_no. A query must pass this array as its projection, and a new column must
     * be added here and read at the matching index.
     */
    public static final String[] FIELDS = {COL_DB_ID, COL_ID_CINEMA, COL_ID_EVENT, COL_ID_FEE,
            COL_ID_CLIENT_CATEGORY, COL_NAME, COL_TICKETS_NUMBER, COL_PRICE, COL_IS_ORANGE_CATEGORY,COL_POINTS_NO};

    /**
     * The column order matches FIELDS. price and points_no are REAL to hold the float fields, name
     * is TEXT and the rest are INTEGER.
     */
    public static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME
            + "("
            + COL_DB_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_ID_CINEMA
            + " INTEGER,"
            + COL_ID_EVENT
            + " INTEGER,"
            + COL_ID_FEE
            + " INTEGER,"
            + COL_ID_CLIENT_CATEGORY
            + " INTEGER,"
            + COL_NAME
            + " TEXT,"
            + COL_TICKETS_NUMBER
            + " INTEGER,"
            + COL_PRICE
            + " REAL,"
            + COL_IS_ORANGE_CATEGORY
            + " INTEGER, "
            + COL_POINTS_NO
            + " REAL )";

    public static final String DROP_TABLE = "DROP TABLE " + TABLE_NAME;

    /**
     * Starts at -1 and changes only through setDbId, which the cursor constructor calls with the
     * row's _id. getContent never writes it, so an insert lets AUTOINCREMENT assign the key.
     */
    private long _id = -1;
    private int id_cinema;
    private int id_event;
    private int id_fee;
    private int id_client_category;
    private String name;
    private int tickets_number;
    private float price;
    private int is_orange_category;
    private float points_no;

    public Fee()
    {

    }

    /**
     * Reads columns by position, not by name, so the cursor must be on a row projected in FIELDS
     * order. For example, index 7 is price and is read as a float.
     */
    public Fee(Cursor cursor)
    {
        setDbId( cursor.getLong(0) );
        setCinemaID( cursor.getInt( 1 ) );
        setEventID( cursor.getInt(2) );
        setFeeId( cursor.getInt(3) );
        setClientCategoryId( cursor.getInt(4) );
        setName( cursor.getString(5) );
        setTicketsNumber( cursor.getInt(6) );
        setPrice( cursor.getFloat(7) );
        setIsOrangeCategory( cursor.getInt(8) );
        setPointsNo( cursor.getFloat(9) );
    }

    /**
     * Leaves out _id, so inserting these values lets AUTOINCREMENT assign the key. Every other
     * column in FIELDS is included.
     */
    public ContentValues getContent()
    {
        ContentValues values = new ContentValues();

        values.put(COL_ID_CINEMA, getCinemaID());
        values.put(COL_ID_EVENT, getEventID());
        values.put(COL_ID_FEE, getFeeId());
        values.put( COL_ID_CLIENT_CATEGORY, getClientCategoryId() );
        values.put( COL_NAME, getName() );
        values.put( COL_TICKETS_NUMBER, getTicketsNumber() );
        values.put(COL_PRICE, getPrice() );
        values.put( COL_IS_ORANGE_CATEGORY, getIsOrangeCategory() );
        values.put(COL_POINTS_NO, getPointsNo());

        return values;
    }

    public long getDbId()
    {
        return _id;
    }

    public void setDbId(long id)
    {
        this._id = id;
    }

    public int getCinemaID()
    {
        return id_cinema;
    }

    public void setCinemaID(int idCinema)
    {
        this.id_cinema = idCinema;
    }

    public int getEventID()
    {
        return id_event;
    }

    public void setEventID(int idEvent)
    {
        this.id_event = idEvent;
    }

    public int getFeeId()
    {
        return id_fee;
    }

    public void setFeeId(int idFee)
    {
        this.id_fee = idFee;
    }

    public int getClientCategoryId()
    {
        return id_client_category;
    }

    public void setClientCategoryId(int idClientCategory)
    {
        this.id_client_category = idClientCategory;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public float getPrice()
    {
        return price;
    }

    public void setPrice(float price)
    {
        this.price = price;
    }

    public int getTicketsNumber()
    {
        return tickets_number;
    }

    public void setTicketsNumber(int ticketsNumber)
    {
        this.tickets_number = ticketsNumber;
    }

    public int getIsOrangeCategory()
    {
        return is_orange_category;
    }

    public void setIsOrangeCategory(int isOrangeCategory)
    {
        this.is_orange_category = isOrangeCategory;
    }

    public float getPointsNo() {
        return points_no;
    }

    public void setPointsNo( float points_no ) {
        this.points_no = points_no;
    }
}
