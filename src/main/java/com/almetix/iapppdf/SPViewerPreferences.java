/*
 * Keeps the PDF viewer's list of recently opened documents in private shared preferences, as one
 * string of URIs joined by newlines with the newest first.
 */
package com.almetix.iapppdf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The PDF viewer's settings: the documents opened lately, newest first (at most ten). */
public class SPViewerPreferences {
    static final String PREFS = "com.almetix.iapppdf";
    static final String KEY_RECENT = "recent";
    static final int MAX_RECENT = 10;

    private final SharedPreferences prefs;

    public SPViewerPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void addRecent(Uri uri) {
        if (uri == null) {
            return;
        }
        String value = uri.toString();
        // The new URI goes first, and older entries follow in their stored order, skipping any
        // copy of the new one, until the list holds ten; for example, stored "b\na" plus a gives
        // "a\nb".
        List<String> recent = new ArrayList<String>();
        recent.add(value);
        String stored = prefs.getString(KEY_RECENT, "");
        if (!stored.isEmpty()) {
            for (String old : Arrays.asList(stored.split("\n"))) {
                if (!old.equals(value) && recent.size() < MAX_RECENT) {
                    recent.add(old);
                }
            }
        }
        StringBuilder joined = new StringBuilder();
        for (String item : recent) {
            if (joined.length() > 0) {
                joined.append('\n');
            }
            joined.append(item);
        }
        // apply() stores the joined string without waiting for the disk write.
        prefs.edit().putString(KEY_RECENT, joined.toString()).apply();
    }
}
