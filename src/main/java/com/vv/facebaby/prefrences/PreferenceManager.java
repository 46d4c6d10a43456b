/*
 * Wraps a single app-wide SharedPreferences file in static getters and setters, so any class can
 * read or write settings without holding a Context. init must run before any other method, since
 * every accessor goes through the static sharedPref field and would throw NullPointerException
 * while it is null. Each write uses apply, which updates memory at once and saves to disk in the
 * background.
 */
package com.vv.facebaby.prefrences;

import android.content.Context;
import android.content.SharedPreferences;

import com.vv.facebaby.ConstantsValue;

public class PreferenceManager {

    private static SharedPreferences sharedPref;


    public static void init(Context context) {
        // The null check means only the first init call opens the file; later calls change
        // nothing.
        if (sharedPref == null) sharedPref = context.getSharedPreferences(
                ConstantsValue.MY_PREFERENCE_FILE, Context.MODE_PRIVATE);
    }


    public static String getString(String key) {
        return sharedPref.getString(key, "");
    }

    /**
     * Unlike getString, which falls back to an empty string, this returns the caller's value when
     * the key is absent.
     */
    public static String getStringlang(String key,String value) {
        return sharedPref.getString(key,value);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }


    public static Integer getInteger(String key) {
        // The fallback -1 is also a storable value, so a saved -1 cannot be told apart from a
        // missing key.
        return sharedPref.getInt(key, -1);
    }

    public static void putInteger(String key, Integer value) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putInt(key, value);
        prefsEditor.apply();
    }

    public static boolean getBoolean(String key) {
        return sharedPref.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean val) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(key, val);
        prefsEditor.apply();
    }

    public static long getLong(String key) {
        return sharedPref.getLong(key, 0L);
    }

    public static void putLong(String key, long val) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putLong(key, val);
        prefsEditor.apply();
    }

    public static float getFloat(String key) {
        return sharedPref.getFloat(key, 0F);
    }

    public static void putFloat(String key, float val) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putFloat(key, val);
        prefsEditor.apply();
    }

    public static void clearPreference(Context context) {
        sharedPref.edit().clear().apply();
    }

    public static void removePreference(String key) {
        sharedPref.edit().remove(key).apply();
    }
}
