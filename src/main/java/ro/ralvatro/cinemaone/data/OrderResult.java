/*
 * Carries the addMixtOrder reply: a url and refreshed user info, or an error message.
 */
package ro.ralvatro.cinemaone.data;

import ro.ralvatro.cinemaone.database.models.UserInfo;

public class OrderResult {

    private String url;
    private UserInfo user_info;
    private String error;

    public String getUrl() {
        return url;
    }

    public UserInfo getUserInfo() {
        return user_info;
    }

    public String getError() {
        return error;
    }
}
