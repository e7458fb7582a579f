/*
 * Maps rows of the Category table to objects, together with its table definition and projection.
 * The Cursor constructor reads positions 0 to 3 in FIELDS order, and getContent returns every
 * column except _id for insert. _id has no getter, so code outside this class cannot read it back.
 */
package ro.ralvatro.cinemaone.database.models;

import android.content.ContentValues;
import android.database.Cursor;

public class Category {

    private long _id = -1; // database id

    private int id_category;
    private String category_name;
    private String category_image;


    public static final String TABLE_NAME = "Category";

    public static final String COL_DB_ID = "_id";

    /**
     * The stored column is named id, not id_category, so a selection on this table must use this
     * constant.
     */
    public static final String COL_ID_CATEGORY = "id";
    public static final String COL_CATEGORY_NAME = "category_name";
    public static final String COL_CATEGORY_IMAGE = "category_image";


    public static final String CREATE_TABLE = "CREATE TABLE " +
            TABLE_NAME + " (" +
            COL_DB_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_ID_CATEGORY + " INTEGER, " +
            COL_CATEGORY_NAME + " TEXT, " +
            COL_CATEGORY_IMAGE + " TEXT" +
            " ) ";


    public static final String[] FIELDS = {
            COL_DB_ID,
            COL_ID_CATEGORY,
            COL_CATEGORY_NAME,
            COL_CATEGORY_IMAGE
    };

    public static final String DROP_TABLE = "DROP TABLE " + TABLE_NAME;

    public Category() {

    }

    /**
     * Assigns fields directly in FIELDS order, so the cursor must come from a query with that
     * projection.
     */
    public Category(Cursor cursor) {
        _id = cursor.getLong(0);
        id_category = cursor.getInt(1);
        category_name = cursor.getString(2);
        category_image = cursor.getString(3);
    }

    public ContentValues getContent() {
        ContentValues contentValue = new ContentValues();
        contentValue.put(COL_ID_CATEGORY, id_category);
        contentValue.put(COL_CATEGORY_NAME, category_name);
        contentValue.put(COL_CATEGORY_IMAGE, category_image);
        return contentValue;
    }

    public int getCategoryID() {
        return id_category;
    }

    public void setCategoryID(int id_category) {
        this.id_category = id_category;
    }

    public String getCategoryName() {
        return category_name;
    }

    public void setCategoryName(String category_name) {
        this.category_name = category_name;
    }

    public String getCategoryImage() {
        return category_image;
    }

    public void setCategoryImage(String category_image) {
        this.category_image = category_image;
    }
}
