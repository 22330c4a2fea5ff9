/*
 * Wraps the app's default SharedPreferences in static getters and setters for int, boolean and
 * String values keyed by name. Each call looks the store up again from the given context. Each put
 * goes through an editor with apply, so a later get in the same process sees the new value at once
 * while the disk write finishes in the background.
 */
package com.jalbeza.app.fireworks.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the default SharedPreferences, the same store BaseActivity uses.
 */
public class Preferences {

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A key saved under another type makes SharedPreferences throw ClassCastException instead of
     * returning the default.
     */
    public static int getInteger(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    public static void putInteger(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
