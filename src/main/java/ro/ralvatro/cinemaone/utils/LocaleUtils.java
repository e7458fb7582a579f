package ro.ralvatro.cinemaone.utils;

import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import java.util.Locale;

import ro.ralvatro.cinemaone.app.AppApplication;

/**
 * Applies the language saved in Settings ("ro" or "en") to a screen.
 */
public class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * Must run before the wrapper touches its resources, which is why screens call it from their
     * constructor.
     */
    public static void updateConfig(ContextThemeWrapper wrapper) {
        Locale locale = new Locale(AppApplication.getSettings().getLocale());
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        wrapper.applyOverrideConfiguration(configuration);
    }
}
