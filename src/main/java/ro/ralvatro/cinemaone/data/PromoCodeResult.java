/*
 * Holds the promo code that the server returns for an email.
 */
package ro.ralvatro.cinemaone.data;

public class PromoCodeResult {

    private String promo_code;

    public String getPromoCode() {
        return promo_code;
    }
}
