/*
 * Maps a single text description to the "Term" table, whose _id is assigned by SQLite through
 * AUTOINCREMENT. A row is read by column position through the Cursor constructor, and getContent
 * builds the values used to insert one.
 */
package ro.ralvatro.cinemaone.database.models;

import android.content.ContentValues;
import android.database.Cursor;

public class Term {

    public static final String TABLE_NAME = "Term";
    public static final String COL_DB_ID = "_id";
    public static final String COL_DESCRIPTION = "description";

    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            COL_DB_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_DESCRIPTION + " TEXT " +
            ")";

    public static final String[] FIELDS = {
            COL_DB_ID,
            COL_DESCRIPTION
    };

    private String description;
    /**
     * -1 marks a term that was not read from the database; the Cursor constructor replaces it with
     * the stored _id.
     */
    private long _id = -1;

    public Term() {
    }

    public Term(Cursor cursor) {
        this.set_id(cursor.getLong(0));
        this.setDescription(cursor.getString(1));
    }

    /**
     * Only the description is put. _id is left out so that on insert SQLite assigns the next
     * autoincrement value.
     */
    public ContentValues getContent() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_DESCRIPTION, getDescription());
        return contentValues;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
