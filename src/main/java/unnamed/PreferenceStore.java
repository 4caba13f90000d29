/*
 * Wraps the app's default SharedPreferences behind static getters and setters. Every method
 * reaches the file through getPreferences. Each call without a Context, or with a null one, passes
 * null there, so it falls back to Doraemon.getContext(). Every write goes through an editor's
 * apply(), so it is queued without blocking the caller. The put, save, set and write names are
 * aliases of one another. Every read gives back its default when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.doraemon.Doraemon;

/**
 * The app's settings, kept in its default shared preferences. The calls without a Context use the
 * application's.
 */
public final class PreferenceStore {
    private PreferenceStore() {
    }

    /**
     * The application context makes any context of the app open the same default file. If the
     * given context is null and Doraemon.getContext() also returns null, this throws
     * NullPointerException.
     */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences((context != null ? context : Doraemon.getContext()).getApplicationContext());
    }

    /**
     * Same as passing a null context to getPreferences.
     */
    private static SharedPreferences prefs() {
        return getPreferences(Doraemon.getContext());
    }

    public static boolean contains(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    /**
     * Removing a key that is not there changes nothing. Because the write is queued by apply(),
     * the removal is not on disk when this returns.
     */
    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public static void remove(String key) {
        remove(null, key);
    }

    /**
     * A key stored under another type makes the SharedPreferences getter throw ClassCastException
     * rather than return the default.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(null, key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(null, key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(null, key, value);
    }

    /**
     * Overload resolution picks the stored type from the value's static type. For example,
     * put("k", 1) stores an int, and getLong("k") then throws ClassCastException.
     */
    public static void put(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void put(String key, boolean value) {
        putBoolean(null, key, value);
    }

    public static void save(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void save(String key, boolean value) {
        putBoolean(null, key, value);
    }

    public static boolean get(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    /**
     * Gives back 0 from the short overloads when the key is absent.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return getInt(null, key, defaultValue);
    }

    public static int getInt(String key) {
        return getInt(null, key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putInt(String key, int value) {
        putInt(null, key, value);
    }

    public static void put(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void put(String key, int value) {
        putInt(null, key, value);
    }

    public static void save(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void save(String key, int value) {
        putInt(null, key, value);
    }

    /**
     * Long values need the long overloads. put("k", 5) chooses the int overload, while put("k",
     * 5L) chooses the long one.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getLong(null, key, defaultValue);
    }

    public static long getLong(String key) {
        return getLong(null, key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putLong(String key, long value) {
        putLong(null, key, value);
    }

    public static void put(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static void put(String key, long value) {
        putLong(null, key, value);
    }

    public static void save(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static void save(String key, long value) {
        putLong(null, key, value);
    }

    public static long get(Context context, String key, long defaultValue) {
        return getLong(context, key, defaultValue);
    }

    /**
     * Float keys share the same type rule: a key written as an int cannot be read back as a float.
     */
    public static float getFloat(Context context, String key, float defaultValue) {
        return getPreferences(context).getFloat(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getFloat(null, key, defaultValue);
    }

    public static float getFloat(String key) {
        return getFloat(null, key, 0f);
    }

    public static void putFloat(Context context, String key, float value) {
        getPreferences(context).edit().putFloat(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        putFloat(null, key, value);
    }

    public static void put(Context context, String key, float value) {
        putFloat(context, key, value);
    }

    public static void put(String key, float value) {
        putFloat(null, key, value);
    }

    public static void save(Context context, String key, float value) {
        putFloat(context, key, value);
    }

    public static void save(String key, float value) {
        putFloat(null, key, value);
    }

    public static float get(Context context, String key, float defaultValue) {
        return getFloat(context, key, defaultValue);
    }

    /**
     * The short string overloads default to null, so callers must handle a null result for an
     * absent key.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(String key, String defaultValue) {
        return getString(null, key, defaultValue);
    }

    public static String getString(String key) {
        return getString(null, key, null);
    }

    /**
     * Per SharedPreferences.Editor, putting a null string is the same as removing the key.
     */
    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void putString(String key, String value) {
        putString(null, key, value);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void put(String key, String value) {
        putString(null, key, value);
    }

    public static void save(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void save(String key, String value) {
        putString(null, key, value);
    }

    /**
     * A null default becomes 0 before unboxing. For example, get(ctx, "n", null) with "n" absent
     * gives back 0 instead of throwing.
     */
    public static int get(Context context, String key, Integer defaultValue) {
        return getInt(context, key, defaultValue != null ? defaultValue : 0);
    }

    /**
     * Alias of get(Context, String, Integer).
     */
    public static int getValue(Context context, String key, Integer defaultValue) {
        return get(context, key, defaultValue);
    }

    /**
     * Unlike the typed get overloads, the one- and two-argument get forms read a string and
     * default to null.
     */
    public static String get(String key) {
        return getString(null, key, null);
    }

    public static String get(Context context, String key) {
        return getString(context, key, null);
    }

    /**
     * The setBoolean and writeBoolean overloads below are more aliases of putBoolean.
     */
    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(null, key, value);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void writeBoolean(String key, boolean value) {
        putBoolean(null, key, value);
    }

    public static void setInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * The read* methods forward to the matching get* method with the same defaults.
     */
    public static boolean readBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public static boolean readBoolean(String key, boolean defaultValue) {
        return getBoolean(null, key, defaultValue);
    }

    public static String readString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String readString(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static int readInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int readInt(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public static void writeString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void writeInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * isEnabled and isFlagSet both read a boolean that defaults to false.
     */
    public static boolean isEnabled(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean isFlagSet(Context context, String key) {
        return getBoolean(context, key, false);
    }

}
