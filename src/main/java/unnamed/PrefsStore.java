/*
 * Reads and writes long values in the default SharedPreferences of the context held by
 * AppContextHolder, caching that SharedPreferences object in a static field. When no context is
 * available, writes are dropped and reads return 0.
 */
package unnamed;

// Simple proxy for SharedPreferences access.
public final class PrefsStore {
    private static android.content.SharedPreferences cachedPrefs = null;

    private static android.content.SharedPreferences getPrefs() {
        android.content.SharedPreferences prefs = null;

        // Losing the context also drops the cache, so a later context gets its preferences fetched
        // fresh.
        if (AppContextHolder.getInstance().getContext() == null) {
            cachedPrefs = null;
        } else if (cachedPrefs != null) {
            prefs = cachedPrefs;
        } else {
            prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(
                        AppContextHolder.getInstance().getContext());
            cachedPrefs = prefs;
        }

        return prefs;
    }

    // APIs ---------------------------------------------------------------------------------------

    public static void putLong(String key, long value) {
        android.content.SharedPreferences prefs = PrefsStore.getPrefs();

        if (prefs != null) {
            android.content.SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);

            // apply writes to disk in the background; before API 9 only the blocking commit is
            // available.
            if (android.os.Build.VERSION.SDK_INT >= 9) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }

    public static long getLong(String key) {
        android.content.SharedPreferences prefs = PrefsStore.getPrefs();
        // A missing key and a missing context both read as 0.
        return prefs != null ? prefs.getLong(key, 0) : 0;
    }
}
