/*
 * Holds one notification row of a local SQLite table and maps it both ways. CREATE_TABLE defines
 * the schema, the Cursor constructor reads one row by column position, and getContent builds the
 * ContentValues to store. The column constants, FIELDS, the cursor indexes and CREATE_TABLE keep
 * the same order, so queries should pass FIELDS as the projection. The @Parcel annotation lets
 * Notification$$Parcelable copy instances through a Parcel by reading and writing these private
 * fields by name.
 */
package ro.ralvatro.cinemaone.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import org.parceler.Parcel;

/**
 * Fields are reached by their literal names during parceling. Renaming any private field therefore
 * also requires changing the matching string in Notification$$Parcelable.
 */
@Parcel
public class Notification {
    public static final String TABLE_NAME = "Notification";

    public static final String COL_DB_ID = "_id";
    public static final String COL_DB_ID_NOTIFICATION = "id_notification";
    public static final String COL_NOTIFICATION_TYPE = "id_notification_type";
    public static final String COL_TITLE = "title";
    public static final String COL_DESCRIPTION = "description";
    public static final String COL_IMAGE = "image";
    public static final String COL_URL = "url";
    public static final String COL_ENTITY_REFERENCED = "id_entity_referenced";
    public static final String COL_ADDED_AT = "added_at";
    public static final String COL_READ = "read";
    public static final String COL_DELETED = "deleted";

    /**
     * _id is AUTOINCREMENT and is left out of getContent, so SQLite assigns it on insert. deleted
     * defaults to 0 only when an insert omits that column, which getContent never does.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            COL_DB_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COL_DB_ID_NOTIFICATION + " INTEGER, " +
            COL_NOTIFICATION_TYPE + " INTEGER, " +
            COL_TITLE + " TEXT, " +
            COL_DESCRIPTION + " TEXT, " +
            COL_IMAGE + " TEXT, " +
            COL_URL + " TEXT, " +
            COL_ENTITY_REFERENCED + " INTEGER, " +
            COL_ADDED_AT + " TEXT, " +
            COL_READ + " INTEGER, " +
            COL_DELETED + " INTEGER DEFAULT 0)";

    /**
     * Order matters: the Cursor constructor reads index 0 as _id, through index 10 as deleted,
     * matching this array.
     */
    public static final String[] FIELDS = {COL_DB_ID, COL_DB_ID_NOTIFICATION, COL_NOTIFICATION_TYPE,
            COL_TITLE, COL_DESCRIPTION, COL_IMAGE, COL_URL, COL_ENTITY_REFERENCED, COL_ADDED_AT, COL_READ, COL_DELETED};

    /**
     * Stays -1 for instances made with either non-cursor constructor until set_id is called.
     */
    private long _id = -1;
    private long id_notification;
    private int id_notification_type;
    private String title;
    private String description;
    private String image;
    private String url;
    private long id_entity_referenced;
    private String added_at;
    private int read;
    private int deleted;

    /**
     * Assumes the cursor is positioned on a row whose columns follow FIELDS. A different
     * projection order puts values into the wrong fields, or fails for indexes past the last
     * column.
     */
    public Notification(Cursor c) {
        set_id(c.getLong(0));
        setId_notification(c.getLong(1));
        setId_notification_type(c.getInt(2));
        setTitle(c.getString(3));
        setDescription(c.getString(4));
        setImage(c.getString(5));
        setUrl(c.getString(6));
        setId_entity_referenced(c.getLong(7));
        setAdded_at(c.getString(8));
        setRead(c.getInt(9));
        setDeleted(c.getInt(10));
    }

    /**
     * Needed by Notification$$Parcelable.read, which creates an empty instance and then fills its
     * fields.
     */
    public Notification() {}

    /**
     * Every other field keeps its default: _id is -1, numeric fields are 0 and strings are null.
     */
    public Notification(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * _id is not included, so an update through these values leaves the row key unchanged and an
     * insert gets a new key. Null strings are stored as SQL NULL.
     */
    public ContentValues getContent() {

        ContentValues cv = new ContentValues();

        cv.put(COL_DB_ID_NOTIFICATION, getId_notification());
        cv.put(COL_NOTIFICATION_TYPE, getId_notification_type());
        cv.put(COL_TITLE, getTitle());
        cv.put(COL_DESCRIPTION, getDescription());
        cv.put(COL_IMAGE, getImage());
        cv.put(COL_URL, getUrl());
        cv.put(COL_ENTITY_REFERENCED, getId_entity_referenced());
        cv.put(COL_ADDED_AT, getAdded_at());
        cv.put(COL_READ, getRead());
        cv.put(COL_DELETED, getDeleted());

        return cv;
    }

    @Override
    public int hashCode() {
        // The math runs in long, but each step is cast back to int, so every partial result wraps
        // like int arithmetic; the long id_entity_referenced is truncated along with it. _id,
        // id_notification, read and deleted are not used, so changing them leaves the hash
        // unchanged. Example with type 2 and every other used field null or 0: 3+2=5, 5*3+2=17,
        // then 51, 153, 459, 1377, 4131, 12393.
        long hashNo = 3;
        hashNo = (int) (hashNo + id_notification_type);
        hashNo = (int) (hashNo * 3 + id_notification_type);
        hashNo = (int) (hashNo * 3 + (title == null ? 0 : title.hashCode()));
        hashNo = (int) (hashNo * 3 + (description == null ? 0 : description.hashCode()));
        hashNo = (int) (hashNo * 3 + (image == null ? 0 : image.hashCode()));
        hashNo = (int) (hashNo * 3 + (url == null ? 0 : url.hashCode()));
        hashNo = (int) (hashNo * 3 + id_entity_referenced);
        hashNo = (int) (hashNo * 3 + (added_at == null ? 0 : added_at.hashCode()));

        return (int) hashNo;
    }

    public long get_id() {
        return _id;
    }

    /**
     * Normally assigned from the cursor; getContent never writes it back to the table.
     */
    public void set_id(long _id) {
        this._id = _id;
    }

    public long getId_notification() {
        return id_notification;
    }

    public void setId_notification(long id_notification) {
        this.id_notification = id_notification;
    }

    public int getId_notification_type() {
        return id_notification_type;
    }

    public void setId_notification_type(int id_notification_type) {
        this.id_notification_type = id_notification_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getId_entity_referenced() {
        return id_entity_referenced;
    }

    public void setId_entity_referenced(long id_entity_referenced) {
        this.id_entity_referenced = id_entity_referenced;
    }

    public String getAdded_at() {
        return added_at;
    }

    public void setAdded_at(String added_at) {
        this.added_at = added_at;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getDeleted() {
        return deleted;
    }

    /**
     * Changes only this object; the stored row changes only when getContent is written back.
     */
    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
