/*
 * Loads two typefaces from the app's font assets, creating a new Typeface from the asset file on
 * every call rather than caching one.
 */
package ro.ralvatro.cinemaone.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Helpers to get different fonts
 */
public class FontHelper {

    public static Typeface getFontAwesome(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome.ttf");
    }

    public static Typeface getFontEanP72Tt(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font_eano72tt.ttf");
    }
}
