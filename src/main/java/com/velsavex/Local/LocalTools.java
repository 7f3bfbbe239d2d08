/*
 * Stores and reads string and long values in the "local_data" preferences file. init must run
 * before any accessor.
 */
package com.velsavex.Local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values the SDK keeps between launches.
 */
public class LocalTools {
    /**
     * Stays null until init runs. Any accessor called before that throws NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("local_data", Context.MODE_PRIVATE);
    }

    public static String getLocalDataStr(String key) {
        // Returns "" for a missing key, so callers test isEmpty rather than null.
        return preferences.getString(key, "");
    }

    public static void setLocalDataStr(String key, String value) {
        // commit writes synchronously, so the value is on disk before this returns.
        preferences.edit().putString(key, value).commit();
    }

    public static long getLocalDataLong(String key) {
        // Returns 0 for a missing key.
        return preferences.getLong(key, 0);
    }

    public static void setLocalDataLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }
}
