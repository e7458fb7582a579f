/*
 * Holds app-wide settings and user state in memory and keeps them in Android SharedPreferences.
 * load reads every key with a default, and save writes the same keys through an editor. Both hand
 * the user profile to UserInfo under the same preferences. Device details are read live from
 * android.os.Build and never stored. save only fills the editor, so the caller must commit or
 * apply it afterwards.
 */
package ro.ralvatro.cinemaone.database.models;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

public class Settings {

    /**
     * When load finds no "CODE" key it uses a fresh random UUID string. The value only becomes
     * stable across launches once save writes it back; until then, every load produces a new one.
     */
    private String mCode;
    private String mPromoCode;
    private String mToken;
    private int mCinemaID;
    private long mLastUpdateMovies;
    private long mLastUpdateProducts;
    private long mLastUpdateBookings;
    private long mLastUpdateTickets;
    private boolean mRegisteredGcm;
    private UserInfo mUserInfo;
    private int mHasCard;
    private double mLatitude;
    private double mLongitude;
    private String mLocationDetails;
    private String mLocale;

    public Settings(String code) {
        this.mCode = code;
    }

    /**
     * Returns false for a null or empty token. After a load with no stored "TOKEN" key the token
     * is "", so this returns false.
     */
    public boolean hasSettings() {
        return mToken != null && !mToken.equals("");
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getPromoCode() {
        return mPromoCode;
    }

    public void setPromoCode(String code) {
        this.mPromoCode = code;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getMake() {
        // The upper-casing uses the device's default locale.
        return Build.MANUFACTURER.toUpperCase();
    }

    public String getModel() {
        return Build.MODEL;
    }

    /**
     * Always returns the constant 1 and reads no stored value.
     */
    public int getPhoneTypeId() {
        return 1;
    }

    public int getCinemaID() {
        return mCinemaID;
    }

    public void setCinemaID(int id) {
        this.mCinemaID = id;
    }

    public void setLastUpdateMovies(long timestamp) {
        this.mLastUpdateMovies = timestamp;
    }

    public long getLastUpdateMovies() {
        return mLastUpdateMovies;
    }

    public long getLastUpdateProducts() {
        return mLastUpdateProducts;
    }

    public void setLastUpdateProducts(long timestamp) {
        this.mLastUpdateProducts = timestamp;
    }

    public void setLastUpdateBookings(long timestamp) {
        this.mLastUpdateBookings = timestamp;
    }

    public long getLastUpdateBookings() {
        return mLastUpdateBookings;
    }

    public void setLastUpdateTickets(long timestamp) {
        this.mLastUpdateTickets = timestamp;
    }

    public long getLastUpdateTickets() {
        return mLastUpdateTickets;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }

    public int getHasCard() {
        return mHasCard;
    }

    public void setHasCard(int mHasCard) {
        this.mHasCard = mHasCard;
    }

    public void setRegisteredGcm(boolean value) {
        this.mRegisteredGcm = value;
    }

    public boolean isRegisteredGcm() {
        return mRegisteredGcm;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getLocationDetails() {
        return mLocationDetails;
    }

    public void setLocationDetails(String mLocationDetails) {
        this.mLocationDetails = mLocationDetails;
    }

    /**
     * Replaces a null or empty locale with "ro" and stores that in the field, so a save made after
     * this call writes "ro" rather than nothing.
     */
    public String getLocale() {
        if(TextUtils.isEmpty(mLocale)) {
            mLocale = "ro";
        }
        return mLocale;
    }

    public void setLocale(String mLocale) {
        this.mLocale = mLocale;
    }

    /**
     * Overwrites every field and always builds a fresh UserInfo, replacing any instance set
     * earlier.
     */
    public void load(SharedPreferences preferences) {
        this.mCode = preferences.getString("CODE", UUID.randomUUID().toString());
        this.mCinemaID = preferences.getInt("ID_CINEMA", 0);
        this.setToken(preferences.getString("TOKEN", ""));
        this.mLastUpdateMovies = preferences.getLong("LAST_UPDATE_MOVIES", 0);
        this.mLastUpdateProducts = preferences.getLong("LAST_UPDATE_PRODUCTS", 0);
        this.mLastUpdateBookings = preferences.getLong("LAST_UPDATE_BOOKINGS", 0);
        this.mLastUpdateTickets = preferences.getLong("LAST_UPDATE_TICKETS", 0);
        this.mRegisteredGcm = preferences.getBoolean("REGISTERED_GCM", false);
        this.mUserInfo = new UserInfo();
        this.mUserInfo.load(preferences);
        this.mHasCard = preferences.getInt("HAS_CARD", 0);
        // This key is lowercase, unlike the others; save uses the same "promo_code" string, and
        // the two must stay in sync.
        this.mPromoCode = preferences.getString("promo_code", "");
        // SharedPreferences has no double type, so each coordinate is kept as the raw bits of the
        // double in a long. With no stored key, the default is the bits of 0.0, which is 0L, and
        // that decodes back to 0.0.
        this.mLatitude = Double.longBitsToDouble(preferences.getLong("LATITUDE", Double.doubleToRawLongBits(0)));
        this.mLongitude = Double.longBitsToDouble(preferences.getLong("LONGITUDE", Double.doubleToRawLongBits(0)));
        this.mLocationDetails = preferences.getString("LOCATION_DETAILS", "");
        this.mLocale = preferences.getString("LOCALE", "ro");
    }

    /**
     * Writes into the editor only, with no commit or apply.
     */
    public void save(SharedPreferences.Editor editor) {
        editor.putString("CODE", this.mCode);
        editor.putInt("ID_CINEMA", this.mCinemaID);
        editor.putString("TOKEN", this.mToken);
        editor.putLong("LAST_UPDATE_MOVIES", this.mLastUpdateMovies);
        editor.putLong("LAST_UPDATE_PRODUCTS", this.mLastUpdateProducts);
        editor.putLong("LAST_UPDATE_BOOKINGS", this.mLastUpdateBookings);
        editor.putLong("LAST_UPDATE_TICKETS", this.mLastUpdateTickets);
        editor.putBoolean("REGISTERED_GCM", this.mRegisteredGcm);
        // mUserInfo is still null when the object came from the constructor and neither load nor
        // setUserInfo has run; the user keys are then left untouched.
        if (this.mUserInfo != null) {
            this.mUserInfo.save(editor);
        }
        editor.putInt("HAS_CARD", this.mHasCard);
        editor.putString("promo_code", this.mPromoCode);
        editor.putLong("LATITUDE", Double.doubleToRawLongBits(this.mLatitude));
        editor.putLong("LONGITUDE", Double.doubleToRawLongBits(this.mLongitude));
        editor.putString("LOCATION_DETAILS", this.mLocationDetails);
        // A null locale, which happens when load has not run and getLocale has not been called,
        // makes putString remove the key, and the next load then falls back to "ro".
        editor.putString("LOCALE", mLocale);
    }
}
