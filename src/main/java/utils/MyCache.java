package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MyCache {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    /**
     * Reopens the package-named private preferences file on every call, replacing the shared
     * static preferences and editor, so callers never need any setup step. The puts hold the same
     * lock, so no other call replaces the editor between a put and its commit.
     */
    private static synchronized void openLog(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static synchronized void putStringValueByName(Context context, String key, String value) {
        openLog(context);
        editor.putString(key, value);
        // commit() writes synchronously and blocks until the value is on disk.
        editor.commit();
    }

    public static String getStringValueByName(Context context, String key) {
        openLog(context);
        // Missing keys read as an empty string, so a stored "" cannot be told apart from absent.
        return preferences.getString(key, "");
    }

    public static synchronized void putIntValueByName(Context context, String key, int value) {
        openLog(context);
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getIntValueByName(Context context, String key) {
        openLog(context);
        // Missing keys read as 0.
        return preferences.getInt(key, 0);
    }

    public static synchronized void putBooleanValueByName(Context context, String key, boolean value) {
        openLog(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanValueByName(Context context, String key) {
        openLog(context);
        return preferences.getBoolean(key, false);
    }

    /**
     * Takes no context and uses the editor from the most recent call, so another method must have
     * run first.
     */
    public static void removeAll() {
        editor.clear();
        editor.commit();
    }

    public static boolean getBooleanValueByName(Context context, String key, boolean defaultValue) {
        openLog(context);
        return preferences.getBoolean(key, defaultValue);
    }
}
