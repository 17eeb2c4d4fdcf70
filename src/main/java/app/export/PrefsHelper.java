/*
 * Reads and writes single values in one private SharedPreferences file named "app_preferences".
 * Each method opens that file through the given Context, so values written by any put method can
 * be read back by the matching get method.
 */
package app.export;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static String DATE_FORMAT = "YYYY-MM-DD";

    /**
     * Returns defaultValue when the key is absent, and the stored value otherwise.
     */
    public static boolean getBooleanPref(Context context, String key, Boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(
                "app_preferences", Context.MODE_PRIVATE);

        if (prefs.contains(key)) {
            return prefs.getBoolean(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(
                "app_preferences", Context.MODE_PRIVATE);

        if (prefs.contains(key)) {
            return prefs.getInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Returns null when the key is absent, so a caller can tell a missing key from a stored empty
     * string.
     */
    public static String getStringPref(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(
                "app_preferences", Context.MODE_PRIVATE);

        if (prefs.contains(key)) {
            return prefs.getString(key, "");
        } else {
            return null;
        }
    }

    public static void putBooleanPref(Context context, String key,
                                      boolean value) {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences(
                "app_preferences", Context.MODE_PRIVATE).edit();

        prefsEditor.putBoolean(key, value);
        // apply() updates the in-memory values at once and saves to disk in the background, so a
        // get made right after this sees the new value.
        prefsEditor.apply();
    }

    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences(
                "app_preferences", Context.MODE_PRIVATE).edit();

        prefsEditor.putInt(key, value);
        prefsEditor.apply();
    }

    public static void putStringPref(Context context, String key, String value) {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences(
                "app_preferences", Context.MODE_PRIVATE).edit();

        // A null value removes the key, and getStringPref then returns null for it.
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }
}
