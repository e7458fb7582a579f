/*
 * Holds the daily promo text, read from the daily_promo key.
 */
package ro.ralvatro.cinemaone.data;

public class DailyPromoResult {

    private String daily_promo;

    public String getDailyPromo() {
        return daily_promo;
    }
}
