/*
 * Holds the user's profile and marketing preferences as strings and copies them to and from
 * SharedPreferences under fixed upper-case keys. Settings creates one inside its own load and
 * calls save on it, and this class has no database table. load sets every field, using "" for a
 * missing key, so a loaded instance has no null fields, while a new unloaded one has all of them
 * null. save writes the same eleven keys that load reads.
 */
package ro.ralvatro.cinemaone.database.models;

import android.content.SharedPreferences;

public class UserInfo {

    private String last_name;
    private String first_name;
    private String phone;
    private String email;
    private String cnp;
    private String address;
    /**
     * The four marketing choices are kept as strings, and this class does not interpret their
     * values.
     */
    private String receive_marketing_email;
    private String receive_marketing_sms;
    private String receive_marketing_telefon;
    private String receive_marketing_social_media;
    private String data_nastere;

    public String getLastName() {
        return last_name;
    }

    public void setLastName(String pLastName) {
        last_name = pLastName;
    }

    public String getFirstName() {
        return first_name;
    }

    public void setFirstName(String pFirstName) {
        first_name = pFirstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String pEmail) {
        email = pEmail;
    }

    public String getCnp() {
        return cnp;
    }

    public void setCnp(String pCnp) {
        cnp = pCnp;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String pAddress) {
        address = pAddress;
    }


    public String getReceive_marketing_email() {
        return receive_marketing_email;
    }

    public void setReceive_marketing_email(String receive_marketing_email) {
        this.receive_marketing_email = receive_marketing_email;
    }

    public String getReceive_marketing_sms() {
        return receive_marketing_sms;
    }

    public void setReceive_marketing_sms(String receive_marketing_sms) {
        this.receive_marketing_sms = receive_marketing_sms;
    }

    public String getReceive_marketing_telefon() {
        return receive_marketing_telefon;
    }

    public void setReceive_marketing_telefon(String receive_marketing_telefon) {
        this.receive_marketing_telefon = receive_marketing_telefon;
    }

    public String getReceive_marketing_social_media() {
        return receive_marketing_social_media;
    }

    public void setReceive_marketing_social_media(String receive_marketing_social_media) {
        this.receive_marketing_social_media = receive_marketing_social_media;
    }

    public String getData_nastere() {
        return data_nastere;
    }

    public void setData_nastere(String data_nastere) {
        this.data_nastere = data_nastere;
    }

    /**
     * Reads SOCIAL_MEDIA before TELEFON while save writes them the other way round. Each key still
     * maps to the same field, so only the key strings have to match between the two methods.
     */
    public void load(SharedPreferences prefs) {
        this.setLastName(prefs.getString("LAST_NAME", ""));
        this.setFirstName(prefs.getString("FIRST_NAME", ""));
        this.setPhone(prefs.getString("PHONE", ""));
        this.setEmail(prefs.getString("EMAIL", ""));
        this.setCnp(prefs.getString("CNP", ""));
        this.setAddress(prefs.getString("ADDRESS", ""));
        this.setReceive_marketing_email(prefs.getString("RECEIVE_MARKETING_EMAIL", ""));
        this.setReceive_marketing_sms(prefs.getString("RECEIVE_MARKETING_SMS", ""));
        this.setReceive_marketing_social_media(prefs.getString("RECEIVE_MARKETING_SOCIAL_MEDIA", ""));
        this.setReceive_marketing_telefon(prefs.getString("RECEIVE_MARKETING_TELEFON", ""));
        this.setData_nastere(prefs.getString("DATA_NASTERE", ""));
    }

    /**
     * Fills the editor without committing it, which is left to whoever calls Settings.save. A null
     * field makes putString remove its key, so the next load reads "" for it.
     */
    public void save(SharedPreferences.Editor prefs) {
        prefs.putString("LAST_NAME", this.getLastName());
        prefs.putString("FIRST_NAME", this.getFirstName());
        prefs.putString("PHONE", this.getPhone());
        prefs.putString("EMAIL", this.getEmail());
        prefs.putString("CNP", this.getCnp());
        prefs.putString("ADDRESS", this.getAddress());
        prefs.putString("RECEIVE_MARKETING_EMAIL", this.getReceive_marketing_email());
        prefs.putString("RECEIVE_MARKETING_SMS", this.getReceive_marketing_sms());
        prefs.putString("RECEIVE_MARKETING_TELEFON", this.getReceive_marketing_telefon());
        prefs.putString("RECEIVE_MARKETING_SOCIAL_MEDIA", this.getReceive_marketing_social_media());
        prefs.putString("DATA_NASTERE", this.getData_nastere());
    }

    /**
     * Stored under the "PHONE" key by load and save, like the other profile fields.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String pPhone) {
        phone = pPhone;
    }
}
