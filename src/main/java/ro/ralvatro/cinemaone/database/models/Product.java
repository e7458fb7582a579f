/*
 * Holds one product row of a local SQLite table and maps it to and from the database. CREATE_TABLE
 * and DROP_TABLE manage the table, the Cursor constructor reads a row by column position, and
 * getContent builds the values to store. The component id, name and quantity strings sit in TEXT
 * columns beside the is_menu int. equals and hashCode use the same ten fields, so equal products
 * always hash alike, and Serializable lets an instance be passed whole.
 */
package ro.ralvatro.cinemaone.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the JVM computes one from the class shape. Adding or
 * changing fields can then make previously serialized instances unreadable.
 */
public class Product implements Serializable {
    public static final String TABLE_NAME = "Product";
    public static final String COL_DB_ID = "_id";
    /**
     * The column for the product's own id is the bare name id, which is separate from the local
     * _id key.
     */
    public static final String COL_ID_PRODUCT = "id";
    public static final String COL_PRODUCT_NAME = "product_name";
    public static final String COL_PRODUCT_DESCRIPTION = "product_description";
    public static final String COL_ID_CATEGORY = "id_category";
    public static final String COL_CATEGORY = "category";
    public static final String COL_SELL_PRICE = "sell_price";
    public static final String COL_ONLINE_IMAGE = "online_image";
    public static final String COL_ORDER_NO = "order_no";
    public static final String COL_IS_MENU = "is_menu";
    public static final String COL_COMPONENT_IDS = "component_ids";
    public static final String COL_COMPONENT_NAMES = "component_names";
    public static final String COL_COMPONENT_QUANTITIES = "component_quantities";

    /**
     * _id is AUTOINCREMENT and omitted from getContent, so SQLite assigns it and never reuses a
     * value. order_no is TEXT, so sorting by it in SQL is string order; for example, "10" sorts
     * before "9".
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COL_DB_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_ID_PRODUCT + " INTEGER, " +
            COL_PRODUCT_NAME + " TEXT," +
            COL_PRODUCT_DESCRIPTION + " TEXT," +
            COL_ID_CATEGORY + " INTEGER ," +
            COL_CATEGORY + " TEXT ," +
            COL_SELL_PRICE + " REAL, " +
            COL_ONLINE_IMAGE + " TEXT, " +
            COL_ORDER_NO + " TEXT, " +
            COL_IS_MENU + " INTEGER, " +
            COL_COMPONENT_IDS + " TEXT, " +
            COL_COMPONENT_NAMES + " TEXT, " +
            COL_COMPONENT_QUANTITIES + " TEXT)";

    public static final String DROP_TABLE = "DROP TABLE " + TABLE_NAME;

    /**
     * Array order matches the cursor indexes: sell_price is index 6, read with getDouble(6), and
     * is_menu is index 9.
     */
    public static final String[] FIELDS = {COL_DB_ID, COL_ID_PRODUCT, COL_PRODUCT_NAME,
            COL_PRODUCT_DESCRIPTION, COL_ID_CATEGORY, COL_CATEGORY, COL_SELL_PRICE, COL_ONLINE_IMAGE, COL_ORDER_NO, COL_IS_MENU,
            COL_COMPONENT_IDS, COL_COMPONENT_NAMES, COL_COMPONENT_QUANTITIES};

    /**
     * No setter exists for this field, so it stays -1 unless the Cursor constructor loads it.
     * equals compares it, so it affects equality.
     */
    private long _id = -1;
    private int id;
    private String product_name;
    private String product_description;
    private int id_category;
    private String category;
    private double sell_price;
    private String online_image;
    private String order_no;
    private int is_menu;

    private String component_ids;
    private String component_names;
    private String component_quantities;
    /**
     * component_images has no column. It is not read from the cursor or written by getContent, and
     * equals and hashCode ignore it, so it survives only in memory and in Java serialization.
     */
    private String component_images;

    public Product()
    {
    }

    /**
     * Reads columns 0 to 12 by position and assigns the fields directly, bypassing the setters.
     * The cursor must use FIELDS as its projection.
     */
    public Product(Cursor c)
    {
        _id = c.getLong(0);
        id = c.getInt(1);
        product_name = c.getString(2);
        product_description = c.getString(3);
        id_category = c.getInt(4);
        category = c.getString(5);
        sell_price = c.getDouble(6);
        online_image = c.getString(7);
        order_no = c.getString(8);
        is_menu = c.getInt(9);
        component_ids = c.getString(10);
        component_names = c.getString(11);
        component_quantities = c.getString(12);
    }

    /**
     * Writes twelve columns, every one except _id, so an insert receives a fresh key and
     * component_images is not stored.
     */
    public ContentValues getContent(){

        ContentValues values = new ContentValues();
        values.put(COL_ID_PRODUCT, id);
        values.put(COL_PRODUCT_NAME, product_name);
        values.put(COL_PRODUCT_DESCRIPTION, product_description);
        values.put(COL_ID_CATEGORY, id_category);
        values.put(COL_CATEGORY, category);
        // sell_price is boxed as a Double, matching the REAL column.
        values.put(COL_SELL_PRICE, sell_price);
        values.put(COL_ONLINE_IMAGE, online_image);
        values.put(COL_ORDER_NO, order_no);
        values.put(COL_IS_MENU, is_menu);
        values.put(COL_COMPONENT_IDS, component_ids);
        values.put(COL_COMPONENT_NAMES, component_names);
        values.put(COL_COMPONENT_QUANTITIES, component_quantities);
        return values;
    }

    public int getID() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductName() {
        return product_name;
    }

    public void setProductName(String product_name) {
        this.product_name = product_name;
    }

    public String getProductDescription() {
        return product_description;
    }

    public void setProductDescription(String product_description) {
        this.product_description = product_description;
    }

    public int getCategoryID() {
        return id_category;
    }

    public void setCategoryID(int id_category) {
        this.id_category = id_category;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getSellPrice() {
        return sell_price;
    }

    public void setSellPrice(double sell_price) {
        this.sell_price = sell_price;
    }

    public String getOnlineImage() {
        return online_image;
    }

    public void setOnlineImage(String online_image) {
        this.online_image = online_image;
    }

    public String getOrderNo() {
        return order_no;
    }

    public void setOrderNo(String order_no) {
        this.order_no = order_no;
    }

    /**
     * Returns the raw int stored in is_menu; this class never treats it as a boolean.
     */
    public int getIsMenu() {
        return is_menu;
    }

    public void setIsMenu(int is_menu) {
        this.is_menu = is_menu;
    }

    public String getComponent_ids() {
        return component_ids;
    }

    public void setComponent_ids(String component_ids) {
        this.component_ids = component_ids;
    }

    public String getComponent_names() {
        return component_names;
    }

    public void setComponent_names(String component_names) {
        this.component_names = component_names;
    }

    public String getComponent_quantities() {
        return component_quantities;
    }

    public void setComponent_quantities(String component_quantities) {
        this.component_quantities = component_quantities;
    }

    public String getComponent_images() {
        return component_images;
    }

    public void setComponent_images(String component_images) {
        this.component_images = component_images;
    }

    /**
     * Equality also requires matching _id. A product loaded from the table and one built with the
     * no-arg constructor (_id -1) therefore differ even when every other field agrees. The
     * component strings are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means an instance of a subclass never equals a
        // plain Product.
        if (o == null || getClass() != o.getClass()) return false;

        Product product = (Product) o;

        if (_id != product._id) return false;
        if (id != product.id) return false;
        if (id_category != product.id_category) return false;
        // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
        // which agrees with the bit-based hash below.
        if (Double.compare(product.sell_price, sell_price) != 0) return false;
        if (is_menu != product.is_menu) return false;
        if (product_name != null ? !product_name.equals(product.product_name) : product.product_name != null)
            return false;
        if (product_description != null ? !product_description.equals(product.product_description) : product.product_description != null)
            return false;
        if (category != null ? !category.equals(product.category) : product.category != null)
            return false;
        if (online_image != null ? !online_image.equals(product.online_image) : product.online_image != null)
            return false;
        return order_no != null ? order_no.equals(product.order_no) : product.order_no == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds the 64-bit _id into 32 bits by XORing its two halves. For the default -1 both
        // halves are all ones, so the result is 0.
        result = (int) (_id ^ (_id >>> 32));
        result = 31 * result + id;
        result = 31 * result + (product_name != null ? product_name.hashCode() : 0);
        result = 31 * result + (product_description != null ? product_description.hashCode() : 0);
        result = 31 * result + id_category;
        result = 31 * result + (category != null ? category.hashCode() : 0);
        // Hashes the exact bit pattern of the price, so the hash agrees with the Double.compare
        // check in equals.
        temp = Double.doubleToLongBits(sell_price);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (online_image != null ? online_image.hashCode() : 0);
        result = 31 * result + (order_no != null ? order_no.hashCode() : 0);
        result = 31 * result + is_menu;
        return result;
    }
}
