/*
 * Holds seven text values describing a benefit, each exposed through a plain getter and setter.
 * Nothing here reads or writes a database or a cursor. Any parsing or validation is left to the
 * code that fills or reads it, and every field stays null until its setter is called.
 */
package ro.ralvatro.cinemaone.database.models;

public class Benefit {
    /**
     * Every field is a String, including ones whose names suggest counts, so no conversion happens
     * on set or get.
     */
    private String current_level_name;

    private String level_visits_no;

    private String partner_name;

    private String partner_logo;

    private String level;

    private String promo_name;

    private String current_visit_no;

    public String getCurrent_level_name() {
        return current_level_name;
    }

    public void setCurrent_level_name(String current_level_name) {
        this.current_level_name = current_level_name;
    }

    public String getLevel_visits_no() {
        return level_visits_no;
    }

    public void setLevel_visits_no(String level_visits_no) {
        this.level_visits_no = level_visits_no;
    }

    public String getPartner_name() {
        return partner_name;
    }

    public void setPartner_name(String partner_name) {
        this.partner_name = partner_name;
    }

    public String getPartner_logo() {
        return partner_logo;
    }

    public void setPartner_logo(String partner_logo) {
        this.partner_logo = partner_logo;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPromo_name() {
        return promo_name;
    }

    public void setPromo_name(String promo_name) {
        this.promo_name = promo_name;
    }

    public String getCurrent_visit_no() {
        return current_visit_no;
    }

    public void setCurrent_visit_no(String current_visit_no) {
        this.current_visit_no = current_visit_no;
    }


}
