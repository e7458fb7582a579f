/*
 * Carries the reply to login or loginGoogle: the session token, user info, card flag and promo
 * code, or an error. has_card is an int, matching the int that Settings.setHasCard takes.
 */
package ro.ralvatro.cinemaone.data;

import ro.ralvatro.cinemaone.database.models.UserInfo;

public class LoginResult {

    private String token;
    private String error;
    private UserInfo user_info;
    private int has_card;
    private String promo_code;

    public String getToken() {
        return token;
    }

    public String getError() {
        return error;
    }

    public UserInfo getUserInfo() {
        return user_info;
    }

    public int getHasCard() {
        return has_card;
    }

    public String getPromoCode() {
        return promo_code;
    }
}
