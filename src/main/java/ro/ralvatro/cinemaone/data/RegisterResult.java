/*
 * Carries the registration reply: the new session token and user info, or an error. Unlike
 * LoginResult, it has no card or promo fields.
 */
package ro.ralvatro.cinemaone.data;

import ro.ralvatro.cinemaone.database.models.UserInfo;

public class RegisterResult {

    private String token;
    private String error;
    private UserInfo user_info;

    public String getToken() {
        return token;
    }

    public String getError() {
        return error;
    }

    public UserInfo getUserInfo() {
        return user_info;
    }
}
