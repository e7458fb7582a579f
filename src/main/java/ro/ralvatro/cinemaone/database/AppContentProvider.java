/*
 * Serves cinema data from the local SQLite database to content resolver clients, for reading only.
 * Each URI built from the constants below selects one branch in query. That branch opens the
 * database through DatabaseHandler, runs a fixed query and registers the cursor on a base URI such
 * as URI_MOVIES. Filtered URIs carry their ids in the last path segment or in query parameters.
 * insert, update, delete and getType all throw, so code that changes the tables must then call the
 * matching notifyProviderOn...Change helper, which tells every cursor registered on that base URI
 * to reload.
 */
package ro.ralvatro.cinemaone.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ro.ralvatro.cinemaone.database.models.Booking;
import ro.ralvatro.cinemaone.database.models.Category;
import ro.ralvatro.cinemaone.database.models.Event;
import ro.ralvatro.cinemaone.database.models.Movie;
import ro.ralvatro.cinemaone.database.models.Notification;
import ro.ralvatro.cinemaone.database.models.Order;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.database.models.Term;

public class AppContentProvider extends ContentProvider {

    /**
     * Every path below is this scheme plus AUTHORITY plus a path, so a client URI must match these
     * strings exactly for query to find a branch.
     */
    public static final String SCHEME = "content://";
    // authority
    public static final String AUTHORITY = "ro.ralvatro.cinemaone.provider";
    // paths
    public static final String MOVIES = SCHEME + AUTHORITY + "/movie";
    /**
     * The trailing slash means a full URI is this prefix plus a numeric id, for example
     * .../movie/cinema/7, and query parses 7 from the last path segment. URI_MOVIES is matched
     * with equals, so this longer URI never falls into the plain movie branch.
     */
    public static final String MOVIES_BY_CINEMA = SCHEME + AUTHORITY + "/movie/cinema/";
    public static final String MOVIES_COMING_SOON_BY_CINEMA = SCHEME + AUTHORITY + "/movie/coming_soon_cinema/";

    public static final String PRODUCTS = SCHEME + AUTHORITY + "/product";
    /**
     * query ignores the path after this prefix and reads the category from the id_category query
     * parameter instead.
     */
    public static final String PRODUCTS_BY_CATEGORY = SCHEME + AUTHORITY + "/product/category/";

    public static final String CATEGORIES = SCHEME + AUTHORITY + "/category";
    public static final String EVENTS = SCHEME + AUTHORITY + "/event";
    public static final String EVENTS_BY_MOVIE = SCHEME + AUTHORITY + "/event/movie/";
    /**
     * query reads from, to and id_cinema from query parameters of this URI, not from its path.
     */
    public static final String EVENTS_BY_DATE = SCHEME + AUTHORITY + "/event/date/";
    public static final String BOOKINGS = SCHEME + AUTHORITY + "/booking";
    public static final String ORDERS = SCHEME + AUTHORITY + "/order";
    public static final String TERMS = SCHEME + AUTHORITY + "/term";
    public static final String NOTIFICATIONS = SCHEME + AUTHORITY + "/notification";

    /**
     * Only these base URIs are parsed once. Filtered queries register their cursors on them, so
     * one notifyChange on a base URI reaches both the plain and the filtered cursors of that
     * table.
     */
    public static final Uri URI_MOVIES = Uri.parse(MOVIES);
    public static final Uri URI_PRODUCTS = Uri.parse(PRODUCTS);
    public static final Uri URI_CATEGORIES = Uri.parse(CATEGORIES);
    public static final Uri URI_EVENTS = Uri.parse(EVENTS);
    public static final Uri URI_BOOKINGS = Uri.parse(BOOKINGS);
    public static final Uri URI_ORDERS = Uri.parse(ORDERS);
    public static final Uri URI_TERMS = Uri.parse(TERMS);
    public static final Uri URI_NOTIFICATIONS = Uri.parse(NOTIFICATIONS);


    public AppContentProvider() {

    }

    /**
     * This operation and insert, update and getType below always throw, so the provider only
     * answers query.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Implement this to handle requests to delete one or more rows.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // TODO: Implement this to handle requests to insert a new row.
        throw new UnsupportedOperationException("Not yet implemented");

    }

    /**
     * Nothing is opened here: each query branch fetches its database handle through
     * DatabaseHandler when it runs.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Branch order matters where a test uses startsWith. Exact base URIs use equals and are tested
     * before their longer prefixed variants, so .../event/movie/3 skips the URI_EVENTS branch and
     * reaches EVENTS_BY_MOVIE.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        if (URI_MOVIES.equals(uri)) {
            // Get handle to readable database.
            SQLiteDatabase database = DatabaseHandler.getInstance(getContext()).getReadableDatabase();
            // Returns only rows whose coming_soon is 0, ordered by the local _id.
            cursor = database.query("Movie", Movie.FIELDS, "coming_soon IS ?", new String[]{"0"}, null, null, "_id", null);
            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), URI_MOVIES);
            }
        } else if (uri.toString().startsWith(MOVIES_BY_CINEMA)) {
            SQLiteDatabase database = DatabaseHandler.getInstance(getContext()).getReadableDatabase();
            // Long.parseLong throws NumberFormatException when the last segment is missing or is
            // not a number, so a malformed cinema URI fails here before any query runs.
            Long lastSegment = Long.parseLong(uri.getLastPathSegment());
            cursor = database.query("Movie", Movie.FIELDS, "id_cinema IS ? AND coming_soon IS ?", new String[]{String.valueOf(lastSegment), "0"}, null, null, "_id", null);
            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), URI_MOVIES);
            }
        } else if (uri.toString().startsWith(MOVIES_COMING_SOON_BY_CINEMA)) {
            SQLiteDatabase database = DatabaseHandler.getInstance(getContext()).getReadableDatabase();
            Long lastSegment = Long.parseLong(uri.getLastPathSegment());
            // Coming-soon movies are sorted by release_date, not by _id, so they come out in the
            // order that text sorts.
            cursor = database.query("Movie", Movie.FIELDS, "id_cinema IS ? AND coming_soon IS ?", new String[]{String.valueOf(lastSegment), "1"}, null, null, "release_date", null);
            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), URI_MOVIES);
            }
        } else if (URI_EVENTS.equals(uri)) {
            // Get handle to readable database.
            SQLiteDatabase database = DatabaseHandler.getInstance(getContext()).getReadableDatabase();
            cursor = database.query(Event.TABLE_NAME, Event.FIELDS, null, null, null, null, Event.COL_DATE_TIMESTAMP, null);
            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), URI_EVENTS);
            }
        } else if (uri.toString().startsWith(EVENTS_BY_MOVIE)) {
            SQLiteDatabase database = DatabaseHandler.getInstance(getContext()).getReadableDatabase();
            Long movieId = Long.parseLong(uri.getLastPathSegment());
            // getQueryParameter returns null when id_cinema is absent, and parseLong(null) then
            // throws NumberFormatException. A URI like .../event/movie/12?id_cinema=5 yields
            // events with id_movie 12 and id_cinema 5, ordered by date_timestamp.
            Long cinemaId = Long.parseLong(uri.getQueryParameter(Event.COL_ID_CINEMA));
            cursor = database.query(Event.TABLE_NAME, Event.FIELDS, Event.COL_ID_MOVIE + " IS ? AND " + Event.COL_ID_CINEMA + " IS ?", new String[]{String.valueOf(movieId), String.valueOf(cinemaId)}, null, null, Event.COL_DATE_TIMESTAMP, null);
            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), URI_EVENTS);
            }
        } else if (uri.toString().startsWith(BOOKINGS)) {
            // The cutoff is 30 calendar days before the current local time and is computed in Java
            // on each call.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -30);
            Date date30InPast = cal.getTime();
            // The cutoff uses the default time zone and ASCII digits and is compared as text with
            // Booking.date, so stored dates must start with yyyy-MM-dd. A stored "yyyy-MM-dd
            // HH:mm" on the cutoff day sorts after the bare cutoff and is kept.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            String minDate = sdf.format(date30InPast);

            SQLiteDatabase database = DatabaseHandler.getInstance(getContext()).getReadableDatabase();
            String selectionStr = Booking.TABLE_NAME + "." + Booking.COL_DATE + " >= ?";
            String[] selectionArgsStr = new String[]{minDate};
            // A booking row is returned when its date text compares greater than or equal to the
            // cutoff string. Results are ordered by local _id.
            cursor = database.query(Booking.TABLE_NAME, Booking.FIELDS, selectionStr, selectionArgsStr, null, null, Booking.COL_DB_ID, null);
            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), URI_BOOKINGS);
            }
        } else if (uri.toString().startsWith(EVENTS_BY_DATE)) {
            // The inner join drops events that have no Movie row with the same cinema and movie
            // ids. An event also appears once for each such Movie row.
            String clause = " JOIN Movie ON Movie.id_cinema=" + Event.TABLE_NAME + "." + Event.COL_ID_CINEMA + " AND " +
                    "Movie.id_movie=" + Event.TABLE_NAME + "." + Event.COL_ID_MOVIE;
            // This projection is a different layout from Event.FIELDS: index 0 is Event._id,
            // indices 1 to 5 are event columns and indices 6 to 11 are Movie columns. Readers must
            // use this layout rather than new Event(cursor).
            String selectStatement = "SELECT " +
                    Event.TABLE_NAME + "." + Event.COL_DB_ID + ", " +
                    Event.TABLE_NAME + "." + Event.COL_ID_EVENT + ", " +
                    Event.TABLE_NAME + "." + Event.COL_DATE + ", " +
                    Event.TABLE_NAME + "." + Event.COL_ID_ROOM + ", " +
                    Event.TABLE_NAME + "." + Event.COL_ROOM + ", " +
                    Event.TABLE_NAME + "." + Event.COL_ID_MOVIE + ", " +
                    "Movie.title, " +
                    "Movie.badge, " +
                    "Movie.format, " +
                    "Movie.length, " +
                    "Movie.rating, " +
                    "Movie.poster";
            String fromStatement = " FROM " + Event.TABLE_NAME;
            // Each parameter is parsed to a long before it is concatenated, so only a number
            // reaches the SQL text and a missing or non-numeric value throws
            // NumberFormatException. For example, ?from=1000&to=2000&id_cinema=5 gives WHERE
            // date_timestamp >= 1000 AND date_timestamp <= 2000 AND Movie.coming_soon IS 0 AND
            // Event.id_cinema=5.
            String whereStatement = " WHERE " + Event.COL_DATE_TIMESTAMP + " >= " + Long.parseLong(uri.getQueryParameter("from"))
                    + " AND " + Event.COL_DATE_TIMESTAMP + " <= " + Long.parseLong(uri.getQueryParameter("to"))
                    + " AND Movie.coming_soon IS 0 "
                    + " AND " + Event.TABLE_NAME + "." + Event.COL_ID_CINEMA + "=" + Long.parseLong(uri.getQueryParameter(Event.COL_ID_CINEMA))
                    + " ORDER BY " + Event.COL_DATE_TIMESTAMP + " ASC ";
            String query = selectStatement + fromStatement + clause + whereStatement;
            SQLiteDatabase database = DatabaseHandler.getInstance(getContext()).getReadableDatabase();
            // No bind arguments are passed because every value is already in the query text.
            cursor = database.rawQuery(query, null);
            if (cursor != null && getContext() != null) {
                // The cursor registers on URI_EVENTS only, so a change notified on URI_MOVIES
                // alone does not refresh this joined result.
                cursor.setNotificationUri(getContext().getContentResolver(), URI_EVENTS);
            }
        } else if (uri.toString().startsWith(ORDERS)) {
            SQLiteDatabase database = DatabaseHandler.getInstance(getContext()).getReadableDatabase();
            // The table name is bracketed because ORDER is an SQL keyword.
            cursor = database.query("[Order]", Order.FIELDS, null, null, null, null, "_id", null);
            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), URI_ORDERS);
            }

        } else if (uri.toString().startsWith(TERMS)) {
            SQLiteDatabase database = DatabaseHandler.getInstance(getContext()).getReadableDatabase();
            // Sorting by _id descending with a limit of 1 returns at most the single row with the
            // highest _id. An empty table gives an empty cursor.
            cursor = database.query("Term", Term.FIELDS, null, null, null, null, "_id DESC", "1");
            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), URI_TERMS);
            }
        } else if (uri.toString().startsWith(NOTIFICATIONS)) {
            SQLiteDatabase database = DatabaseHandler.getInstance(getContext()).getReadableDatabase();
            cursor = database.query("Notification", Notification.FIELDS, null, null, null, null, "_id DESC", "1");
            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), URI_NOTIFICATIONS);
            }
        } else if (URI_PRODUCTS.equals(uri)) {
            // Get handle to readable database.
            SQLiteDatabase database = DatabaseHandler.getInstance(getContext()).getReadableDatabase();
            cursor = database.query("Product", Product.FIELDS, null, null, null, null, "_id", null);
            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), URI_PRODUCTS);
            }
        } else if (uri.toString().startsWith(PRODUCTS_BY_CATEGORY)) {
            SQLiteDatabase database = DatabaseHandler.getInstance(getContext()).getReadableDatabase();
            // For .../product/category/?id_category=4 the filter binds "4". A missing parameter
            // throws NumberFormatException.
            Long cat_id = Long.parseLong(uri.getQueryParameter("id_category"));
            cursor = database.query("Product", Product.FIELDS, "id_category IS ? ", new String[]{String.valueOf(cat_id)}, null, null, "_id", null);
            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), URI_PRODUCTS);
            }
        } else if (URI_CATEGORIES.equals(uri)) {
            // Get handle to readable database.
            SQLiteDatabase database = DatabaseHandler.getInstance(getContext()).getReadableDatabase();
            cursor = database.query(Category.TABLE_NAME, Category.FIELDS, null, null, null, null, Category.COL_DB_ID, null);
            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), URI_CATEGORIES);
            }
        } else {
            // TODO: Implement this to handle query requests from clients.
            throw new UnsupportedOperationException("Not yet implemented");
        }
        // cursor stays null only if a database call returns null, because every branch either
        // assigns it or throws.
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // TODO: Implement this to handle requests to update one or more rows.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Each helper notifies one base URI with no observer excluded and with network sync off. Terms
     * and notifications have no helper in this class.
     */
    public static void notifyProviderOnMoviesChange(Context context) {
        context.getContentResolver().notifyChange(URI_MOVIES, null, false);
    }

    public static void notifyProviderOnProductsChange(Context context) {
        context.getContentResolver().notifyChange(URI_PRODUCTS, null, false);
    }

    public static void notifyProviderOnProductCategoriesChange(Context context) {
        context.getContentResolver().notifyChange(URI_CATEGORIES, null, false);
    }

    public static void notifyProviderOnEventsChange(Context context) {
        context.getContentResolver().notifyChange(URI_EVENTS, null, false);
    }

    public static void notifyProviderOnBookingsChange(Context context) {
        context.getContentResolver().notifyChange(URI_BOOKINGS, null, false);
    }

    public static void notifyProviderOnOrdersChange(Context context) {
        context.getContentResolver().notifyChange(URI_ORDERS, null, false);
    }

}
