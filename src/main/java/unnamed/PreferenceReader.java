/*
 * Reads one string from a named private preferences file, or gives back the default.
 */
package unnamed;

import android.content.Context;

/**
 * Reads one string from a named preferences file.
 */
public final class PreferenceReader {
    private PreferenceReader() {
    }

    public static String getString(Context context, String prefName, String key, String defValue) {
        // A null context skips the file entirely.
        if (context == null) {
            return defValue;
        }
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
