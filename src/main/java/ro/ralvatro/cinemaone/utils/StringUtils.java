package ro.ralvatro.cinemaone.utils;

import android.text.TextUtils;

/**
 * Small text helpers for list items.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * "PREMIERA" gives "P"; null or empty gives "".
     */
    public static String getFirstChar(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.substring(0, 1);
    }

    /**
     * Upper-cases only the first character: "vineri, 12 martie" gives "Vineri, 12 martie".
     */
    public static String asUpperCaseFirstChar(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
