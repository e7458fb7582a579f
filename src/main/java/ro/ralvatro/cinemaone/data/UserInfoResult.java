/*
 * Carries a result code, an error and refreshed user info; changePassword and updateProfile both
 * parse into it.
 */
package ro.ralvatro.cinemaone.data;

import ro.ralvatro.cinemaone.database.models.UserInfo;

public class UserInfoResult {

    private int result;
    private String error;
    private UserInfo user_info;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public UserInfo getUserInfo() {
        return user_info;
    }
}
