package com.vv.facebaby;

import android.content.Context;
import android.content.res.Configuration;

import com.vv.facebaby.prefrences.PreferenceManager;

import java.util.Locale;

/**
 * Applies an app language and keeps it under "Selected.Language", which splash reads to decide
 * whether the language picker is still needed.
 */
public class LocaleHelper {

    /**
     * Returns a context whose configuration uses the language; the caller's font scale is kept.
     */
    public static Context setLocale(Context context, String languageCode) {
        PreferenceManager.init(context);
        PreferenceManager.putString(ConstantsValue.SELECTED_LANGUAGE, languageCode);
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }
}
