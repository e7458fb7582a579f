/*
 * Reads and writes single string, boolean, int and long values in one private SharedPreferences
 * file named cinemaone.ro, reached through the application context. Every put opens its own editor
 * and applies it at once, so each value is saved separately. Getters return the given default when
 * the key is absent.
 */
package ro.ralvatro.cinemaone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import ro.ralvatro.cinemaone.app.AppApplication;

/**
 * Wrapper over Android's SharedPreferences API
 */
public class PrefUtils {
    /**
     * The constructor is private, so the class is used only through its static methods.
     */
    private PrefUtils() {
    }

    public static String getString(final String KEY, final String defValue) {
        return getSharedPreferences().getString(KEY, defValue);
    }

    public static void putString(final String KEY, final String value) {
        sharedPreferenceEditorApply(getEditor().putString(KEY, value));
    }

    public static boolean getBoolean(final String KEY, final boolean defValue) {
        return getSharedPreferences().getBoolean(KEY, defValue);
    }

    public static void putBoolean(final String KEY, final boolean value) {
        sharedPreferenceEditorApply(getEditor().putBoolean(KEY, value));
    }

    public static int getInt(final String KEY, final int defValue) {
        return getSharedPreferences().getInt(KEY, defValue);
    }

    public static void putInt(final String KEY, final int value) {
        sharedPreferenceEditorApply(getEditor().putInt(KEY, value));
    }

    public static long getLong(final String KEY, final long defValue) {
        return getSharedPreferences().getLong(KEY, defValue);
    }

    public static void putLong(final String KEY, final long value) {
        sharedPreferenceEditorApply(getEditor().putLong(KEY, value));
    }

    /**
     * Depends on AppApplication.getInstance() returning the running application, so callers need
     * no Context of their own.
     */
    private static SharedPreferences getSharedPreferences() {
        return AppApplication.getInstance()
                .getApplicationContext()
                .getSharedPreferences("cinemaone.ro", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    /**
     * apply updates the in-memory values right away and writes to disk in the background, without
     * returning a success result.
     */
    private static void sharedPreferenceEditorApply(final SharedPreferences.Editor editor) {
        editor.apply();
    }

}
