/*
 * Keeps the app's local SQLite copy of cinema data: movies with their events, rooms and seats,
 * fees, bookings, orders, products, categories, terms and notifications. One SQLiteOpenHelper
 * subclass builds the schema in onCreate and migrates it in onUpgrade. Most set* methods replace a
 * table's contents inside a transaction, emptying it and then inserting the list passed in. The
 * get* methods map cursor rows back into model objects through each model's FIELDS projection and
 * cursor constructor. All data methods except cleanData are synchronized on the helper instance,
 * so calls through one instance run one at a time.
 */
package ro.ralvatro.cinemaone.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ro.ralvatro.cinemaone.database.models.Booking;
import ro.ralvatro.cinemaone.database.models.Category;
import ro.ralvatro.cinemaone.database.models.Event;
import ro.ralvatro.cinemaone.database.models.Fee;
import ro.ralvatro.cinemaone.database.models.Movie;
import ro.ralvatro.cinemaone.database.models.Notification;
import ro.ralvatro.cinemaone.database.models.Order;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.database.models.Room;
import ro.ralvatro.cinemaone.database.models.Seat;
import ro.ralvatro.cinemaone.database.models.Term;

/**
 * SQLiteOpenHelper over the database file "cinema". Every read opens the readable database and
 * every write opens the writable one. Single-row lookups return null when nothing matches. Cursors
 * are closed before returning, except the one from getSeats.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * When the file on disk has a lower version than this, onUpgrade runs with that old version.
     * The database is created fresh at this version when the file is missing.
     */
    private static final int DATABASE_VERSION = 7;

    private static final String DATABASE_NAME = "cinema";

    private final Context mContext;

    /**
     * Lazily created shared instance used by getInstance. The constructor is public too, so an
     * object built with new is separate from this one.
     */
    private static DatabaseHandler sInstance;

    /**
     * Only the first call's context is used to build the instance. Later calls ignore their
     * argument and return the same object.
     */
    public static DatabaseHandler getInstance(Context context) {

        if (sInstance == null) {
            sInstance = new DatabaseHandler(context);
        }
        return sInstance;
    }

    /**
     * Passes a null CursorFactory, so the default cursors are used.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Keeps the application context rather than the context that was passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * Runs only when the database file does not exist yet. It builds all eleven tables at the
     * current schema. SQLiteOpenHelper wraps this call in a transaction, so a failing statement
     * leaves no partial schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is AUTOINCREMENT, so SQLite tracks its counter in sqlite_sequence. setMovies clears
        // that row so that ids restart at 1 after each full reload.
        String CREATE_MOVIES_TABLE = "CREATE TABLE Movie("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id_cinema INTEGER,"
                + "id_movie INTEGER,"
                + "title TEXT,"
                + "release_date TEXT,"
                + "length INTEGER,"
                + "original_title TEXT,"
                + "cinema_date TEXT,"
                + "language TEXT,"
                + "captioning TEXT,"
                + "format TEXT,"
                + "rating TEXT,"
                + "directors TEXT,"
                + "actors TEXT,"
                + "country TEXT,"
                + "producer TEXT,"
                + "production_year INTEGER,"
                + "poster TEXT,"
                + "trailer TEXT,"
                + "genre TEXT,"
                + "site TEXT,"
                + "rank_imdb TEXT,"
                + "synopsis TEXT,"
                + "link TEXT,"
                + "is_promoted INTEGER,"
                + "type TEXT,"
                + "coming_soon INTEGER,"
                + "badge TEXT, "
                + "orange_code TEXT "
                + ")";

        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid. An insert
        // that omits it gets the current maximum plus one, and setEvents writes that value back to
        // the event.
        String CREATE_EVENTS_TABLE = "CREATE TABLE Event("
                + "_id INTEGER PRIMARY KEY,"
                + "id_cinema INTEGER,"
                + "id_event ID_EVENT,"
                + "date TEXT,"
                + "date_timestamp INTEGER,"
                + "room TEXT,"
                + "id_room INTEGER,"
                + "id_movie INTEGER"
                + ")";

        // The event and seats_ids columns are the two values that addBookingForFee sets over the
        // booking's own content before inserting.
        String CREATE_BOOKINGS_TABLE = "CREATE TABLE Booking("
                + "_id INTEGER PRIMARY KEY,"
                + "id_cinema INTEGER,"
                + "code TEXT, "
                + "first_name TEXT, "
                + "last_name TEXT, "
                + "email TEXT, "
                + "phone TEXT, "
                + "movie TEXT,"
                + "poster TEXT,"
                + "room TEXT,"
                + "date TEXT, "
                + "seats_count INTEGER, "
                + "event INTEGER, "
                + "seats_ids TEXT, "
                + "seats_label TEXT, "
                + "id_booking_state INTEGER, "
                + "alternative_content INTEGER"
                + ")";

        // This table has no primary key. The pair id_cinema and id_room stays unique only because
        // setRoom deletes the old row before it inserts a new one.
        String CREATE_ROOM_TABLE = "CREATE TABLE Room("
                + "id_cinema INTEGER, "
                + "id_room INTEGER,"
                + "name TEXT,"
                + "rows INTEGER,"
                + "columns INTEGER"
                + ")";

        // Seats are grouped by id_cinema and id_room with no key of their own. setRoom replaces a
        // room's whole seat set at once, and getSeats reads it back ordered by id_seat.
        String CREATE_SEAT_TABLE = "CREATE TABLE Seat("
                + "id_cinema INTEGER, "
                + "id_room INTEGER,"
                + "id_seat INTEGER,"
                + "code TEXT,"
                + "row_number INTEGER,"
                + "column_number INTEGER,"
                + "is_valid INTEGER,"
                + "id_parent INTEGER,"
                + "is_available INTEGER"
                + ")";

        String CREATE_FEES_TABLE = "CREATE TABLE Fee("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id_cinema INTEGER,"
                + "id_event INTEGER,"
                + "id_fee INTEGER,"
                + "id_client_category INTEGER,"
                + "name TEXT,"
                + "tickets_number INTEGER,"
                + "price REAL,"
                + "is_orange_category INTEGER, "
                + "points_no REAL "
                + ")";

        // Order is a reserved SQL keyword, so the table name is bracketed here and in every query
        // that touches it.
        String CREATE_ORDER_TABLE = "CREATE TABLE [Order] ("
                + "_id INTEGER PRIMARY KEY,"
                + "id_cinema INTEGER,"
                + "code TEXT, "
                + "first_name TEXT, "
                + "last_name TEXT, "
                + "email TEXT, "
                + "phone TEXT, "
                + "movie TEXT,"
                + "poster TEXT,"
                + "room TEXT,"
                + "date TEXT, "
                + "seats_count INTEGER, "
                + "seats_label TEXT,"
                + "ticket_fees TEXT, "
                + "ticket_codes TEXT, "
                + "ticket_prices TEXT, "
                + "total REAL, "
                + "products TEXT, "
                + "menus TEXT"
                + ")";

        String CREATE_TERMS_TABLE = "CREATE TABLE Term("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "description TEXT "
                + ")";

        // Because deleted defaults to 0, a notification inserted without that value counts as
        // visible in getVisibleNotifications and as unread-eligible in
        // getUnreadNotificationsCount.
        String CREATE_NOTIFICATION_TABLE = "CREATE TABLE Notification("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id_notification INTEGER, "
                + "id_notification_type INTEGER, "
                + "title TEXT, "
                + "description TEXT, "
                + "image TEXT, "
                + "url TEXT, "
                + "id_entity_referenced INTEGER, "
                + "added_at TEXT, "
                + "read INTEGER, "
                + "deleted INTEGER DEFAULT 0"
                + ")";

        String CREATE_PRODUCTS_TABLE =  "CREATE TABLE Product ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER, "
                + "product_name TEXT,"
                + "product_description TEXT,"
                + "id_category INTEGER ,"
                + "category TEXT ,"
                + "sell_price REAL, "
                + "online_image TEXT, "
                + "order_no TEXT, "
                + "is_menu INTEGER, "
                + "component_ids TEXT, "
                + "component_names TEXT, "
                + "component_quantities TEXT)";

        String CREATE_CATEGORIES_TABLE =  "CREATE TABLE Category ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER, "
                + "category_name TEXT, "
                + "category_image TEXT ) ";


        // Tables are independent of one another, since none declares foreign keys, so the order of
        // these statements does not matter for correctness.
        db.execSQL(CREATE_MOVIES_TABLE);
        db.execSQL(CREATE_EVENTS_TABLE);
        db.execSQL(CREATE_BOOKINGS_TABLE);
        db.execSQL(CREATE_ROOM_TABLE);
        db.execSQL(CREATE_SEAT_TABLE);
        db.execSQL(CREATE_FEES_TABLE);
        db.execSQL(CREATE_ORDER_TABLE);
        db.execSQL(CREATE_TERMS_TABLE);
        db.execSQL(CREATE_NOTIFICATION_TABLE);
        db.execSQL(CREATE_PRODUCTS_TABLE);
        db.execSQL(CREATE_CATEGORIES_TABLE);
        db.execSQL("drop table [Order]");
        db.execSQL(CREATE_ORDER_TABLE);
    }

    /**
     * The branch is chosen only by oldVersion: 1, 2, or anything else (versions 3 to 6).
     * newVersion is not consulted. A dropped and recreated table loses its rows, so that data only
     * comes back when the matching set* method is called again. As with onCreate, SQLiteOpenHelper
     * runs this inside a transaction, so an exception rolls back the whole migration.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        // From version 1 the Term, Notification, Product and Category tables do not exist yet and
        // are created here. The Order, Booking, Fee and Movie tables are rebuilt at the current
        // schema.
        if(oldVersion==1){

            String CREATE_TERMS_TABLE = "CREATE TABLE Term("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "description TEXT "
                    + ")";

            db.execSQL(CREATE_TERMS_TABLE);

            String CREATE_NOTIFICATION_TABLE = "CREATE TABLE Notification("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "id_notification INTEGER, "
                    + "id_notification_type INTEGER, "
                    + "title TEXT, "
                    + "description TEXT, "
                    + "image TEXT, "
                    + "url TEXT, "
                    + "id_entity_referenced INTEGER, "
                    + "added_at TEXT, "
                    + "read INTEGER, "
                    + "deleted INTEGER DEFAULT 0"
                    + ")";

            db.execSQL(CREATE_NOTIFICATION_TABLE);

            String CREATE_PRODUCTS_TABLE =  "CREATE TABLE Product ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "id INTEGER, "
                    + "product_name TEXT,"
                    + "product_description TEXT,"
                    + "id_category INTEGER ,"
                    + "category TEXT ,"
                    + "sell_price REAL, "
                    + "online_image TEXT, "
                    + "order_no TEXT, "
                    + "is_menu INTEGER, "
                    + "component_ids TEXT, "
                    + "component_names TEXT, "
                    + "component_quantities TEXT)";

            db.execSQL(CREATE_PRODUCTS_TABLE);

            String CREATE_CATEGORIES_TABLE =  "CREATE TABLE Category ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "id INTEGER, "
                    + "category_name TEXT, "
                    + "category_image TEXT ) ";


            db.execSQL(CREATE_CATEGORIES_TABLE);
            // DROP TABLE has no IF EXISTS, so the old schema must contain [Order]; otherwise
            // execSQL throws and the whole upgrade is rolled back.
            db.execSQL("drop table [Order]");
            String CREATE_ORDER_TABLE = "CREATE TABLE [Order] ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "id_cinema INTEGER,"
                    + "code TEXT, "
                    + "first_name TEXT, "
                    + "last_name TEXT, "
                    + "email TEXT, "
                    + "phone TEXT, "
                    + "movie TEXT,"
                    + "poster TEXT,"
                    + "room TEXT,"
                    + "date TEXT, "
                    + "seats_count INTEGER, "
                    + "seats_label TEXT,"
                    + "ticket_fees TEXT, "
                    + "ticket_codes TEXT, "
                    + "ticket_prices TEXT, "
                    + "total REAL, "
                    + "products TEXT, "
                    + "menus TEXT"
                    + ")";

            db.execSQL(CREATE_ORDER_TABLE);
            db.execSQL("DROP TABLE Product");
            String CREATE_PRODUCTS_TABLE2 =  "CREATE TABLE Product ("
                    +"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    +"id INTEGER, "
                    +"product_name TEXT,"
                    +"product_description TEXT,"
                    +"id_category INTEGER ,"
                    +"category TEXT ,"
                    +"sell_price REAL, "
                    +"online_image TEXT, "
                    +"order_no TEXT, "
                    +"is_menu INTEGER, "
                    +"component_ids TEXT, "
                    +"component_names TEXT, "
                    +"component_quantities TEXT)";

            db.execSQL(CREATE_PRODUCTS_TABLE2);

            // Rebuilding Booking discards every stored booking. The new table matches the one
            // onCreate makes.
            db.execSQL("DROP TABLE Booking");
            String CREATE_BOOKINGS_TABLE="CREATE TABLE Booking("
                    + "_id INTEGER PRIMARY KEY,"
                    + "id_cinema INTEGER,"
                    + "code TEXT, "
                    + "first_name TEXT, "
                    + "last_name TEXT, "
                    + "email TEXT, "
                    + "phone TEXT, "
                    + "movie TEXT,"
                    + "poster TEXT,"
                    + "room TEXT,"
                    + "date TEXT, "
                    + "seats_count INTEGER, "
                    + "event INTEGER, "
                    + "seats_ids TEXT, "
                    + "seats_label TEXT, "
                    + "id_booking_state INTEGER, "
                    + "alternative_content INTEGER"
                    + ")";

            db.execSQL(CREATE_BOOKINGS_TABLE);

            // Like version 2, version 1 gets Fee and Movie rebuilt with points_no and orange_code.
            db.execSQL(Fee.DROP_TABLE);
            db.execSQL(Fee.CREATE_TABLE);
            db.execSQL(Movie.DROP_TABLE);
            db.execSQL(Movie.CREATE_TABLE);
        }
        else if(oldVersion==2){

            // From version 2, Term and Notification are left as they are, so they must already
            // exist. Product, Category, Order, Booking, Fee and Movie get the current layout.
            String CREATE_PRODUCTS_TABLE =  "CREATE TABLE Product ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "id INTEGER, "
                    + "product_name TEXT,"
                    + "product_description TEXT,"
                    + "id_category INTEGER ,"
                    + "category TEXT ,"
                    + "sell_price REAL, "
                    + "online_image TEXT, "
                    + "order_no TEXT, "
                    + "is_menu INTEGER, "
                    + "component_ids TEXT, "
                    + "component_names TEXT, "
                    + "component_quantities TEXT)";

            db.execSQL(CREATE_PRODUCTS_TABLE);

            String CREATE_CATEGORIES_TABLE =  "CREATE TABLE Category ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "id INTEGER, "
                    + "category_name TEXT, "
                    + "category_image TEXT ) ";


            db.execSQL(CREATE_CATEGORIES_TABLE);
            db.execSQL("drop table [Order]");
            String CREATE_ORDER_TABLE = "CREATE TABLE [Order] ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "id_cinema INTEGER,"
                    + "code TEXT, "
                    + "first_name TEXT, "
                    + "last_name TEXT, "
                    + "email TEXT, "
                    + "phone TEXT, "
                    + "movie TEXT,"
                    + "poster TEXT,"
                    + "room TEXT,"
                    + "date TEXT, "
                    + "seats_count INTEGER, "
                    + "seats_label TEXT,"
                    + "ticket_fees TEXT, "
                    + "ticket_codes TEXT, "
                    + "ticket_prices TEXT, "
                    + "total REAL, "
                    + "products TEXT, "
                    + "menus TEXT"
                    + ")";

            db.execSQL(CREATE_ORDER_TABLE);
            db.execSQL("DROP TABLE Product");

            String CREATE_PRODUCTS_TABLE2 =  "CREATE TABLE Product ("
                    +"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    +"id INTEGER, "
                    +"product_name TEXT,"
                    +"product_description TEXT,"
                    +"id_category INTEGER ,"
                    +"category TEXT ,"
                    +"sell_price REAL, "
                    +"online_image TEXT, "
                    +"order_no TEXT, "
                    +"is_menu INTEGER, "
                    +"component_ids TEXT, "
                    +"component_names TEXT, "
                    +"component_quantities TEXT)";

            db.execSQL(CREATE_PRODUCTS_TABLE2);
            db.execSQL("DROP TABLE Booking");

            String CREATE_BOOKINGS_TABLE = "CREATE TABLE Booking("
                    + "_id INTEGER PRIMARY KEY,"
                    + "id_cinema INTEGER,"
                    + "code TEXT, "
                    + "first_name TEXT, "
                    + "last_name TEXT, "
                    + "email TEXT, "
                    + "phone TEXT, "
                    + "movie TEXT,"
                    + "poster TEXT,"
                    + "room TEXT,"
                    + "date TEXT, "
                    + "seats_count INTEGER, "
                    + "event INTEGER, "
                    + "seats_ids TEXT, "
                    + "seats_label TEXT, "
                    + "id_booking_state INTEGER, "
                    + "alternative_content INTEGER"
                    + ")";

            db.execSQL(CREATE_BOOKINGS_TABLE);


            // The rebuilt Fee table has the points_no column. Every fee row is lost until setFees
            // is called again.
            db.execSQL("DROP TABLE Fee");
            String CREATE_FEES_TABLE = "CREATE TABLE Fee("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "id_cinema INTEGER,"
                    + "id_event INTEGER,"
                    + "id_fee INTEGER,"
                    + "id_client_category INTEGER,"
                    + "name TEXT,"
                    + "tickets_number INTEGER,"
                    + "price REAL,"
                    + "is_orange_category INTEGER, "
                    + "points_no REAL "
                    + ")";

            db.execSQL(CREATE_FEES_TABLE);
            // Movie is rebuilt with the orange_code column. Its rows are lost until setMovies runs
            // again.
            db.execSQL("DROP TABLE Movie");

            String CREATE_MOVIES_TABLE = "CREATE TABLE Movie("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id_cinema INTEGER,"
                + "id_movie INTEGER,"
                + "title TEXT,"
                + "release_date TEXT,"
                + "length INTEGER,"
                + "original_title TEXT,"
                + "cinema_date TEXT,"
                + "language TEXT,"
                + "captioning TEXT,"
                + "format TEXT,"
                + "rating TEXT,"
                + "directors TEXT,"
                + "actors TEXT,"
                + "country TEXT,"
                + "producer TEXT,"
                + "production_year INTEGER,"
                + "poster TEXT,"
                + "trailer TEXT,"
                + "genre TEXT,"
                + "site TEXT,"
                + "rank_imdb TEXT,"
                + "synopsis TEXT,"
                + "link TEXT,"
                + "is_promoted INTEGER,"
                + "type TEXT,"
                + "coming_soon INTEGER,"
                + "badge TEXT, "
                + "orange_code TEXT "
                + ")";


            db.execSQL(CREATE_MOVIES_TABLE);


        }
        else{


            // Any old version other than 1 or 2 lands here. Fee, Movie, Booking, Event, Room and
            // Seat are rebuilt. Term, Notification, Product, Category and Order keep their rows.
            db.execSQL("DROP TABLE Fee");

            String CREATE_FEES_TABLE = "CREATE TABLE Fee("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "id_cinema INTEGER,"
                    + "id_event INTEGER,"
                    + "id_fee INTEGER,"
                    + "id_client_category INTEGER,"
                    + "name TEXT,"
                    + "tickets_number INTEGER,"
                    + "price REAL,"
                    + "is_orange_category INTEGER, "
                    + "points_no REAL "
                    + ")";

            db.execSQL(CREATE_FEES_TABLE);

            db.execSQL("DROP TABLE Movie");

            String CREATE_MOVIES_TABLE = "CREATE TABLE Movie("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "id_cinema INTEGER,"
                    + "id_movie INTEGER,"
                    + "title TEXT,"
                    + "release_date TEXT,"
                    + "length INTEGER,"
                    + "original_title TEXT,"
                    + "cinema_date TEXT,"
                    + "language TEXT,"
                    + "captioning TEXT,"
                    + "format TEXT,"
                    + "rating TEXT,"
                    + "directors TEXT,"
                    + "actors TEXT,"
                    + "country TEXT,"
                    + "producer TEXT,"
                    + "production_year INTEGER,"
                    + "poster TEXT,"
                    + "trailer TEXT,"
                    + "genre TEXT,"
                    + "site TEXT,"
                    + "rank_imdb TEXT,"
                    + "synopsis TEXT,"
                    + "link TEXT,"
                    + "is_promoted INTEGER,"
                    + "type TEXT,"
                    + "coming_soon INTEGER,"
                    + "badge TEXT, "
                    + "orange_code TEXT "
                    + ")";


            db.execSQL(CREATE_MOVIES_TABLE);

            db.execSQL("DROP TABLE Booking");
            String CREATE_BOOKINGS_TABLE="CREATE TABLE Booking("
                    + "_id INTEGER PRIMARY KEY,"
                    + "id_cinema INTEGER,"
                    + "code TEXT, "
                    + "first_name TEXT, "
                    + "last_name TEXT, "
                    + "email TEXT, "
                    + "phone TEXT, "
                    + "movie TEXT,"
                    + "poster TEXT,"
                    + "room TEXT,"
                    + "date TEXT, "
                    + "seats_count INTEGER, "
                    + "event INTEGER, "
                    + "seats_ids TEXT, "
                    + "seats_label TEXT, "
                    + "id_booking_state INTEGER, "
                    + "alternative_content INTEGER"
                    + ")";

            db.execSQL(CREATE_BOOKINGS_TABLE);

            // Event, Room and Seat are also cleared in this branch, so rooms and schedules must be
            // fetched again before getRoomByID or getEvents return anything.
            db.execSQL("DROP TABLE Event");
            String CREATE_EVENTS_TABLE = "CREATE TABLE Event("
                    + "_id INTEGER PRIMARY KEY,"
                    + "id_cinema INTEGER,"
                    + "id_event ID_EVENT,"
                    + "date TEXT,"
                    + "date_timestamp INTEGER,"
                    + "room TEXT,"
                    + "id_room INTEGER,"
                    + "id_movie INTEGER"
                    + ")";

            db.execSQL(CREATE_EVENTS_TABLE);

            db.execSQL("DROP TABLE Room");

            String CREATE_ROOM_TABLE = "CREATE TABLE Room("
                    + "id_cinema INTEGER, "
                    + "id_room INTEGER,"
                    + "name TEXT,"
                    + "rows INTEGER,"
                    + "columns INTEGER"
                    + ")";

            db.execSQL(CREATE_ROOM_TABLE);

            db.execSQL("DROP TABLE Seat");
            String CREATE_SEAT_TABLE = "CREATE TABLE Seat("
                    + "id_cinema INTEGER, "
                    + "id_room INTEGER,"
                    + "id_seat INTEGER,"
                    + "code TEXT,"
                    + "row_number INTEGER,"
                    + "column_number INTEGER,"
                    + "is_valid INTEGER,"
                    + "id_parent INTEGER,"
                    + "is_available INTEGER"
                    + ")";

            db.execSQL(CREATE_SEAT_TABLE);
        }

    }

    /**
     * Looks up a movie by its local _id, the rowid assigned on insert, rather than by id_movie.
     */
    public synchronized Movie getMovieByDbID(long dbID){
        SQLiteDatabase db = this.getReadableDatabase();

        Movie movie = null;

        // The id is bound as text. Because _id has INTEGER affinity, SQLite converts the text
        // operand to a number before comparing, so the row still matches. IS behaves like = here
        // but would also match a NULL.
        Cursor cursor = db.query("Movie", Movie.FIELDS, "_id IS ?", new String[]{String.valueOf(dbID)}, null, null,null,null);

        // On a fresh cursor, isAfterLast is true only when the result has no rows, so an empty
        // result takes the else branch and returns null.
        if(cursor!=null&&!cursor.isAfterLast()){
            if(cursor.moveToFirst()){
                movie = new Movie(cursor);
            }
            cursor.close();
            return movie;
        } else {
            if(cursor!=null) cursor.close();
            return null;
        }
    }


    /**
     * Matches on id_movie alone. When several rows share it (the table also carries id_cinema),
     * the query has no ORDER BY, so the row returned is whichever SQLite yields first.
     */
    public synchronized Movie getMovieByMovieID(long movieID){
        SQLiteDatabase db = this.getReadableDatabase();

        Movie movie = null;

        Cursor cursor = db.query("Movie", Movie.FIELDS, "id_movie IS ?", new String[]{String.valueOf(movieID)}, null, null,null,null);

        if(cursor!=null&&!cursor.isAfterLast()){
            if(cursor.moveToFirst()){
                movie = new Movie(cursor);
            }
            cursor.close();
            return movie;
        } else {
            if(cursor!=null) cursor.close();
            return null;
        }
    }


    /**
     * Picks one row at random with ORDER BY RANDOM() LIMIT 1. The result is null when the Movie
     * table is empty and also when the chosen row's poster is NULL.
     */
    public synchronized String getRandomMoviePoster(){
        SQLiteDatabase db = this.getReadableDatabase();

        String result = null;

        Cursor cursor = db.rawQuery("SELECT poster FROM Movie ORDER BY RANDOM() LIMIT 1;", null);

        if(cursor!=null&&!cursor.isAfterLast()){
            if(cursor.moveToFirst()){
                result = cursor.getString(0);
            }
            cursor.close();
            return result;
        } else {
            if(cursor!=null) cursor.close();
            return null;
        }
    }

    /**
     * Both keys must match, so the same id_movie can be stored once for each cinema and each copy
     * is read separately.
     */
    public synchronized Movie getMovie(long cinemaID, long movieID){
        SQLiteDatabase db = this.getReadableDatabase();

        Movie movie = null;

        Cursor cursor = db.query("Movie", Movie.FIELDS, "id_cinema IS ? AND id_movie IS ? ", new String[]{String.valueOf(cinemaID),String.valueOf(movieID)}, null, null,null,null);

        if(cursor!=null&&!cursor.isAfterLast()){
            if(cursor.moveToFirst()){
                movie = new Movie(cursor);
            }
            cursor.close();
            return movie;
        } else {
            if(cursor!=null) cursor.close();
            return null;
        }
    }


    /**
     * Replaces all movies and all events in one transaction, storing each movie's embedded events
     * alongside it. It returns false when an exception aborts the transaction, which restores the
     * previous rows.
     */
    public synchronized boolean setMovies (List<Movie> movies){
        SQLiteDatabase db = this.getWritableDatabase();
        // Event dates are parsed with the pattern yyyy-MM-dd HH:mm in the device's default locale
        // and time zone. A string that does not fit this pattern raises ParseException and gets no
        // timestamp.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        db.beginTransaction();

        try{

            // Events are cleared together with movies, so no event is left pointing at a movie
            // that is no longer stored.
            db.delete("Movie", "1 = 1", new String[]{});
            db.delete("Event", "1 = 1", new String[]{});
            // Clearing the Movie row from sqlite_sequence makes the next AUTOINCREMENT id restart
            // at 1 instead of continuing from the old maximum.
            db.execSQL("delete from sqlite_sequence where name='Movie'");
            db.execSQL("delete from sqlite_sequence where name='Event'");

            for(Movie m : movies){

                //Events
                for(Event e : m.getEvents()) {
                    // Copies the parent movie's id onto each event, because getEvents finds a
                    // movie's events through the id_movie column.
                    e.setMovieID(m.getMovieID());

                    try {
                        Date date = df.parse(e.getDate());
                        // Stores the parsed time as epoch milliseconds. getEvents orders by this
                        // column, so an event's position in its list depends on this value.
                        e.setDateTimestamp(date.getTime());
                    } catch (ParseException ex) {
                        // timestamp stays unset when the date can't be parsed
                    }

                    // Inside the transaction the order of the event and movie inserts makes no
                    // difference, since neither table references the other through a constraint.
                    db.insert("Event", null, e.getContent());
                }

                db.insert("Movie", null, m.getContent());
            }

            db.setTransactionSuccessful();
        } catch (Exception e){
            // Returning here still runs the finally block. Since setTransactionSuccessful was
            // never reached, endTransaction rolls back the deletes and any inserts already made.
            return false;
        } finally {
            db.endTransaction();
        }

        // SQLiteDatabase.insert reports a failed row by returning -1 instead of throwing, so true
        // here means no exception occurred, not that every row was written.
        return true;
    }

    /**
     * Empties Product, restarts its AUTOINCREMENT counter and inserts the given list, all or
     * nothing. An exception rolls back and returns false.
     */
    public synchronized boolean setProducts (List<Product> products){
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try{

            db.delete("Product", "1 = 1", new String[]{});
            db.execSQL("delete from sqlite_sequence where name='Product'");

            for(Product product : products){


                db.insert("Product", null, product.getContent());
            }

            db.setTransactionSuccessful();
        } catch (Exception e){
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Never returns null. When no product has this id_category, or the cursor is null, the result
     * is an empty list.
     */
    public synchronized List<Product> getProductsByCategoryID(long id){
        SQLiteDatabase db = this.getReadableDatabase();

        List<Product> products = new ArrayList<>();

        Cursor cursor = db.query("Product", Product.FIELDS, "id_category IS ?", new String[]{String.valueOf(id)}, null, null,null,null);

        if(cursor!=null&&!cursor.isAfterLast()){
            if(cursor.moveToFirst()){
                do {
                    products.add(new Product(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return products;
        } else {
            if(cursor!=null) cursor.close();
            return products;
        }
    }

    /**
     * Same replace-all pattern as setProducts, applied to Category. An empty list leaves the table
     * empty and still returns true.
     */
    public synchronized boolean setCategories (List<Category> categories){
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try{

            db.delete("Category", "1 = 1", new String[]{});
            db.execSQL("delete from sqlite_sequence where name='Category'");

            for(Category c : categories){


                db.insert("Category", null, c.getContent());
            }

            db.setTransactionSuccessful();
        } catch (Exception e){
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Finds an event by its local rowid _id, the value setEvents writes back through setDbId.
     */
    public synchronized Event getEventByDbID(long dbID){
        SQLiteDatabase db = this.getReadableDatabase();

        Event event = null;

        Cursor cursor = db.query("Event", Event.FIELDS, "_id IS ?", new String[]{String.valueOf(dbID)}, null, null,null,null);

        if(cursor!=null&&!cursor.isAfterLast()){
            if(cursor.moveToFirst()){
                event = new Event(cursor);
            }
            cursor.close();
            return event;
        } else {
            if(cursor!=null) cursor.close();
            return null;
        }
    }

    /**
     * Matches the server-side id_event. If several rows share that value, the first one the query
     * yields is returned.
     */
    public synchronized Event getEventByEventID(long eventID){
        SQLiteDatabase db = this.getReadableDatabase();

        Event event = null;

        Cursor cursor = db.query("Event", Event.FIELDS, "id_event IS ?", new String[]{String.valueOf(eventID)}, null, null,null,null);

        if(cursor!=null&&!cursor.isAfterLast()){
            if(cursor.moveToFirst()){
                event = new Event(cursor);
            }
            cursor.close();
            return event;
        } else {
            if(cursor!=null) cursor.close();
            return null;
        }
    }

    /**
     * Replaces every stored event with the given list. It returns true if at least one event was
     * written and false for an empty list or when every insert failed. There is no catch block, so
     * an exception leaves after endTransaction rolls back and reaches the caller.
     */
    public synchronized boolean setEvents (List<Event> events){

        boolean result = false;
        SQLiteDatabase db = this.getWritableDatabase();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        db.beginTransaction();

        try{

            // Event has no AUTOINCREMENT, so no sqlite_sequence row needs resetting here. New
            // rowids start from the maximum still present, which after this delete is none.
            db.delete("Event", "1 = 1", new String[]{});

            for(Event e : events){
                int updated = 0;
                try {
                    Date date = df.parse(e.getDate());
                    e.setDateTimestamp(date.getTime());
                } catch (ParseException ex) {
                    // timestamp stays unset when the date can't be parsed
                }


                // An event with a non-negative db id is first tried as an update by _id. Because
                // the table was emptied earlier in this same transaction, the update reports 0
                // rows and control falls through to the insert.
                if(e.getDbId()>-1){
                    updated = db.update("Event", e.getContent(), "_id IS ?", new String[]{String.valueOf(e.getDbId())});
                }

                if(updated<=0){
                    long newId = db.insert("Event", null, e.getContent());
                    if(newId > -1){
                        // The new rowid is written back to the event.
                        e.setDbId(newId);
                    } else {
                        // Skips setting result for an event whose insert returned -1, so a failed
                        // row does not count toward a true result.
                        continue;
                    }
                }


                result = true;
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * Runs outside any transaction. The non-null "1 = 1" clause makes delete return the number of
     * removed rows.
     */
    public synchronized int removeAllEvents(){
        SQLiteDatabase db = this.getWritableDatabase();

        return db.delete("Event", "1 = 1", new String[]{});
    }

    /**
     * Inserts one booking and, on success, stores the new rowid on the object so that
     * getBookingByID and removeBooking can find it. It returns false if insert gave -1.
     */
    public synchronized boolean addBooking(Booking booking){
        boolean result = false;

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            long newID = db.insert("Booking", null, booking.getContent());
            if (newID > -1) {
                result = true;
                booking.setDbId(newID);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * Takes the booking's ContentValues and overwrites event and seats_ids with the arguments
     * before inserting. The booking object's own fields are not changed, apart from its db id.
     */
    public synchronized boolean addBookingForFee(Booking booking, int eventID, String ids){
        boolean result = false;

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues values = booking.getContent();
            values.put("event", eventID);
            values.put("seats_ids", ids);
            long newID = db.insert("Booking", null, values);
            if (newID > -1) {
                result = true;
                booking.setDbId(newID);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * Returns the number of rows deleted. Since _id is the primary key, that is 0 when no booking
     * has this id and 1 otherwise.
     */
    public synchronized int removeBooking(long bookingDBID){

        SQLiteDatabase db = this.getWritableDatabase();

        return db.delete("Booking", "_id = ?", new String[]{String.valueOf(bookingDBID)});
    }

    /**
     * Empties Booking and returns the count removed. Unlike setBookings, this runs without a
     * transaction.
     */
    public synchronized int removeAllBookings(){

        SQLiteDatabase db = this.getWritableDatabase();

        return db.delete("Booking", "1 = 1", new String[]{});
    }

    /**
     * Reads a booking by its local _id. It returns null when the id is unknown.
     */
    public synchronized Booking getBookingByID(long id){
        SQLiteDatabase db = this.getReadableDatabase();

        Booking booking = null;

        Cursor cursor = db.query("Booking", Booking.FIELDS, "_id IS ?", new String[]{String.valueOf(id)}, null, null,null,null);

        if(cursor!=null&&!cursor.isAfterLast()){
            if(cursor.moveToFirst()){
                    booking = new Booking(cursor);
            }
            cursor.close();
            return booking;
        } else {
            if(cursor!=null) cursor.close();
            return null;
        }
    }


    /**
     * The LIKE pattern is today's "yyyy-MM-dd" in ASCII digits plus %. It matches any stored
     * date that begins with that day, whatever time follows.
     */
    public synchronized List<Booking> getBookingsForToday(){
        SQLiteDatabase db = this.getReadableDatabase();

        List<Booking> bookings = new ArrayList<>();

        // Locale.US keeps the digits ASCII whatever the device language is, so the pattern lines
        // up with stored date text that uses ASCII digits.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())+"%";

        Cursor cursor = db.query("Booking", Booking.FIELDS, "date LIKE ?", new String[]{date}, null, null,null,null);

        if(cursor!=null&&!cursor.isAfterLast()){
            if(cursor.moveToFirst()){
                do {
                    bookings.add(new Booking(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return bookings;
        } else {
            if(cursor!=null) cursor.close();
            return bookings;
        }
    }

    /**
     * The bracketed table name is needed in queries too, because Order alone would be parsed as
     * the keyword.
     */
    public synchronized Order getOrderByID(long id){
        SQLiteDatabase db = this.getReadableDatabase();

        Order order = null;

        Cursor cursor = db.query("[Order]", Order.FIELDS, "_id IS ?", new String[]{String.valueOf(id)}, null, null,null,null);

        if(cursor!=null&&!cursor.isAfterLast()){
            if(cursor.moveToFirst()){
                order = new Order(cursor);
            }
            cursor.close();
            return order;
        } else {
            if(cursor!=null) cursor.close();
            return null;
        }
    }

    /**
     * Orders by _id descending with limit 1. For an INTEGER PRIMARY KEY a new row normally gets
     * the current maximum rowid plus one, so this returns the most recently inserted booking. It
     * returns null when the table is empty.
     */
    public synchronized Booking getLastBooking(){
        SQLiteDatabase db = this.getReadableDatabase();

        Booking booking = null;

        Cursor cursor = db.query("Booking", Booking.FIELDS, null, null, null, null, "_id DESC", "1");

        if(cursor!=null&&!cursor.isAfterLast()){
            if(cursor.moveToFirst()){
                booking = new Booking(cursor);
            }
            cursor.close();
            return booking;
        } else {
            if(cursor!=null) cursor.close();
            return null;
        }
    }

    /**
     * Replaces one room and its seats in a single transaction. Any exception rolls everything back
     * and returns false. Rows for other rooms are untouched.
     */
    public synchronized boolean setRoom(Room room){

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        try{

            // Deleting the old room and seat rows first is what keeps one row per cinema and room
            // pair, since neither table has a key that would reject duplicates.
            db.delete("Room",
                    "id_cinema IS ? AND id_room IS ?",
                    new String[]{String.valueOf(room.getCinemaID()),
                            String.valueOf(room.getRoomID())});

            db.delete("Seat",
                    "id_cinema IS ? AND id_room IS ?",
                    new String[]{String.valueOf(room.getCinemaID()),
                            String.valueOf(room.getRoomID())});

            db.insert("Room", null, room.getContent());

            // Each seat is stamped with the room's cinema and room ids before insert, because
            // getSeats selects seats by exactly these two columns.
            for(Seat s : room.getSeats()) {
                s.setCinemaID(room.getCinemaID());
                s.setRoomID(room.getRoomID());
                db.insert("Seat", null, s.getContent());
            }

            db.setTransactionSuccessful();
        } catch (Exception e){
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Loads the room row and then attaches its seats in id_seat order. It returns null when the
     * room is not stored.
     */
    public synchronized  Room getRoomByID(long cinemaID, long roomID){
        SQLiteDatabase db = this.getReadableDatabase();

        Room room = null;

        Cursor cursor = db.query("Room", Room.FIELDS, "id_cinema IS ? AND id_room IS ?",
                new String[]{String.valueOf(cinemaID), String.valueOf(roomID)}, null, null,null,null);

        if(cursor!=null&&!cursor.isAfterLast()){
            if(cursor.moveToFirst()){
                room = new Room(cursor);
            }
            cursor.close();

            if (room!=null){
                // getSeats is synchronized on this same object. Java monitors are reentrant, so
                // calling it while this method holds the lock does not block.
                Cursor c = getSeats(cinemaID, roomID);
                List<Seat> seats = new ArrayList<>();
                // For an empty seat cursor, moveToFirst fails and isAfterLast is already true. The
                // loop is then skipped and the room gets an empty list.
                c.moveToFirst();
                while (!c.isAfterLast()){
                    seats.add(new Seat(c));
                    c.moveToNext();
                }
                room.setSeats(seats);
                c.close();
            }

            return room;
        } else {
            if(cursor!=null) cursor.close();
            return null;
        }
    }

    /**
     * Returns the open cursor itself, sorted by id_seat. The caller owns it and must close it, as
     * getRoomByID does.
     */
    public synchronized Cursor getSeats(long cinemaID, long roomID){
        SQLiteDatabase db = this.getReadableDatabase();


        return db.query("Seat", Seat.FIELDS,
                "id_cinema IS ? AND id_room IS ?",
                new String[]{String.valueOf(cinemaID), String.valueOf(roomID)},
                null, null, "id_seat",null);

    }


    /**
     * Returns one cinema's events for one movie, ordered by date_timestamp ascending, so earlier
     * showings come first. The list is empty, never null, when nothing matches.
     */
    public synchronized ArrayList<Event> getEvents(long cinemaId, long movieID){


        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Event", Event.FIELDS, "id_movie IS ? AND id_cinema IS ?", new String[]{String.valueOf(movieID), String.valueOf(cinemaId)},
                null, null, "date_timestamp",null);

        ArrayList<Event> events = new ArrayList<>();

        // moveToFirst returns false on an empty result. In that case the else branch only closes
        // the cursor, and the empty list is returned.
        if(cursor!=null&& cursor.moveToFirst()){

            while(!cursor.isAfterLast()){
                events.add(new Event(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } else if(cursor!=null){
            cursor.close();
        }



        return events;
    }

    /**
     * Replaces all bookings in one transaction. An exception rolls back to the previous rows and
     * returns false.
     */
    public synchronized boolean setBookings(List<Booking> bookings){
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try{

            db.delete("Booking", "1 = 1", new String[]{});
            db.execSQL("delete from sqlite_sequence where name='Booking'");


            for(Booking b : bookings){

                db.insert("Booking", null, b.getContent());
            }
            db.setTransactionSuccessful();
        }catch (Exception e){
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Replaces every order in one transaction. The same rollback and false result as setBookings
     * apply when an exception is thrown.
     */
    public synchronized boolean setOrders(List<Order> orders){
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try{

            db.delete("[Order]", "1 = 1", new String[]{});
            db.execSQL("delete from sqlite_sequence where name='[Order]'");


            for(Order order : orders){

                db.insert("[Order]", null, order.getContent());
            }
            db.setTransactionSuccessful();
        }catch (Exception e){
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Replaces every fee and restarts the Fee AUTOINCREMENT counter. The next rows are therefore
     * numbered from 1 in the order of the list.
     */
    public synchronized boolean setFees(List<Fee> fees){

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try{

            db.delete("Fee", "1 = 1", new String[]{});
            db.execSQL("delete from sqlite_sequence where name='Fee'");


            for(Fee fee : fees){

                db.insert("Fee", null, fee.getContent());
            }
            db.setTransactionSuccessful();
        }catch (Exception e){
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Ordering by _id returns fees in the order setFees inserted them. For example, a list holding
     * fees A, B and C for one event gets ids 1, 2 and 3 and is read back as A, B, C.
     */
    public synchronized ArrayList<Fee> getFees(long cinemaID, long eventID){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Fee", Fee.FIELDS, "id_cinema IS ? AND id_event IS ?",
                new String[]{String.valueOf(cinemaID),String.valueOf(eventID)},
                null, null, "_id",null);

        ArrayList<Fee> fees = new ArrayList<>();

        if(cursor!=null&& cursor.moveToFirst()){

            while(!cursor.isAfterLast()){
                fees.add(new Fee(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } else if(cursor!=null){
            cursor.close();
        }

        return fees;
    }


    /**
     * Reads only the row with the highest _id. Since insertTerm keeps a single row, that is the
     * last term stored. It returns null when none is stored.
     */
    public synchronized Term getTerm() {

        SQLiteDatabase db = this.getReadableDatabase();

        Term term = null;

        Cursor cursor = db.query("Term", Term.FIELDS, null, null, null, null, "_id DESC", "1");

        if (cursor != null && !cursor.isAfterLast()) {
            if (cursor.moveToFirst()) {
                term = new Term(cursor);
            }
            cursor.close();

            return term;
        } else {
            if(cursor!=null) cursor.close();
            return null;
        }
    }

    /**
     * Deletes all terms and resets the counter before inserting. The table therefore holds exactly
     * one term with _id 1 once this succeeds.
     */
    public synchronized boolean insertTerm(Term t){

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try{

            db.delete("Term", "1 = 1", new String[]{});
            db.execSQL("delete from sqlite_sequence where name='Term'");
            db.insert("Term", null, t.getContent());


            db.setTransactionSuccessful();
        }catch (Exception e){
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Returns notifications not marked deleted, newest added_at first. When nothing matches it
     * returns null rather than an empty list, so callers must check for null.
     */
    public synchronized List<Notification> getVisibleNotifications(){
        SQLiteDatabase db = this.getReadableDatabase();

        // The flag is bound as the text "0". The INTEGER affinity of deleted turns it into the
        // number 0 for the comparison.
        Cursor cursor = db.query("Notification", Notification.FIELDS, "deleted IS ?",
                new String[]{"0"},
                null, null, "added_at DESC",null);

        List<Notification> notifications = null;

        if(cursor!=null&& !cursor.isAfterLast()){

            notifications = new ArrayList<>();
            cursor.moveToFirst();

            while(!cursor.isAfterLast()){
                notifications.add(new Notification(cursor));
                cursor.moveToNext();
            }
        }
        if(cursor!=null) cursor.close();

        return notifications;
    }

    /**
     * Includes soft-deleted rows as well, still ordered newest first. As with the visible list, an
     * empty table gives null.
     */
    public synchronized List<Notification> getAllNotifications(){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Notification", Notification.FIELDS, null, null,
                null, null, "added_at DESC", null);

        List<Notification> notifications = null;

        if(cursor!=null&& !cursor.isAfterLast()){

            notifications = new ArrayList<>();

            cursor.moveToFirst();

            while(!cursor.isAfterLast()){
                notifications.add(new Notification(cursor));
                cursor.moveToNext();
            }

        }
        if(cursor!=null) cursor.close();

        return notifications;
    }

    /**
     * Appends rows without removing old ones. Nothing in the schema makes id_notification unique,
     * so inserting the same notification twice stores two rows.
     */
    public synchronized boolean insertNotifications(List<Notification> notifications){

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try{

            for (Notification n : notifications) {
                db.insert("Notification", null, n.getContent());
            }

            db.setTransactionSuccessful();

        }catch (Exception e){
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Updates the row whose _id equals the object's get_id(). The count from update is not
     * checked, so true is also returned when no row matched.
     */
    public synchronized boolean updateNotification(Notification notification){

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try{

            db.update("Notification", notification.getContent(), "_id IS ?",
                    new String[]{String.valueOf(notification.get_id())});


            db.setTransactionSuccessful();

        }catch (Exception e){
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Looks up by local _id. It returns null for an unknown id.
     */
    public synchronized Notification getNotificationByDBID(long notificationDBID){

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Notification", Notification.FIELDS, "_id IS ?",
                new String[]{String.valueOf(notificationDBID)}, null, null, null, null);

        Notification notification = null;

        if(cursor!=null&& !cursor.isAfterLast()){
            if (cursor.moveToFirst()){
                notification = new Notification(cursor);
            }
            cursor.close();
            return notification;
        }

        if(cursor!=null) cursor.close();
        return null;
    }

    /**
     * Matches the server-side id_notification. If duplicates exist, whichever row SQLite yields
     * first is returned.
     */
    public synchronized Notification getNotificationByNotificationID(long notificationID){

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Notification", Notification.FIELDS, "id_notification IS ?",
                new String[]{String.valueOf(notificationID)}, null, null, null, null);

        Notification notification = null;

        if(cursor!=null&& !cursor.isAfterLast()){
            if (cursor.moveToFirst()){
                notification = new Notification(cursor);
            }
            cursor.close();
            return notification;
        }
        if(cursor!=null) cursor.close();
        return null;
    }

    /**
     * Counts rows with both read and deleted equal to 0 by taking the cursor's row count. An empty
     * result skips the if block and returns 0.
     */
    public synchronized long getUnreadNotificationsCount(){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Notification", Notification.FIELDS, "read IS ? and deleted is ?",
                new String[]{String.valueOf(0), String.valueOf(0)}, null, null, null, null);

        if(cursor!=null&& !cursor.isAfterLast()){
            long result = cursor.getCount();
            cursor.close();
            return result;
        }

        if(cursor!=null) cursor.close();
        return 0;
    }

    /**
     * Runs two passes. First, rows whose added_at is older than daysToHide days are marked
     * deleted = 1. This pass ignores the read flag, and the rows stay in the table. Second, rows
     * older than daysToDelete days are removed for good. With arguments 7 and 30, week-old
     * notifications disappear from the visible list and month-old ones are erased.
     */
    public synchronized void removeOldNotifications(int daysToHide, int daysToDelete){

        // date('now', ...) gives a UTC date as YYYY-MM-DD text, and added_at is compared with it
        // as text. A value for the cutoff day that carries a time after the date sorts after the
        // bare date, so that row is not hidden yet.
        String updateQuery = "UPDATE Notification SET deleted = 1 "
                +" WHERE added_at < date('now','-"+daysToHide+" days')";

        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL(updateQuery);

        // The same text comparison applies here. Rows on the cutoff day that carry a time part
        // survive this pass.
        String deleteQuery = "DELETE FROM Notification WHERE added_at < date('now','-"+daysToDelete+" days')";

        db.execSQL(deleteQuery);
    }

    /**
     * Empties the Booking and Order tables using a null where clause. The two deletes run as
     * separate statements with no surrounding transaction.
     */
    public void cleanData(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Booking", null, null);
        db.delete("[Order]", null, null);
    }
}
