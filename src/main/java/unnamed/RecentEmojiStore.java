/*
 * Keeps recently used emoji codes as one newline-joined preference string. addRecent reads the
 * list through getRecent, moves the code to the front, trims the list and writes it back. Both
 * methods are synchronized on the single instance, so two adds cannot interleave their read and
 * write.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The emojis used last, newest first, at most {@link #MAX} of them, kept in the preferences.
 */
public final class RecentEmojiStore {
    static final int MAX = 21;
    private static final String KEY = "pref_key_recent_emoji_codes";
    private static final RecentEmojiStore INSTANCE = new RecentEmojiStore();

    public static RecentEmojiStore getInstance() {
        return INSTANCE;
    }

    public synchronized void addRecent(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        List<String> codes = getRecent();
        // Removing the code first keeps each code once: with [a, b, c], adding b gives [b, a, c].
        codes.remove(code);
        codes.add(0, code);
        while (codes.size() > MAX) {
            codes.remove(codes.size() - 1);
        }
        PreferenceStore.putString(KEY, TextUtils.join("\n", codes));
    }

    public synchronized List<String> getRecent() {
        List<String> codes = new ArrayList<>();
        String stored = PreferenceStore.getString(KEY, "");
        if (!TextUtils.isEmpty(stored)) {
            for (String code : stored.split("\n")) {
                if (!TextUtils.isEmpty(code)) {
                    codes.add(code);
                }
            }
        }
        return codes;
    }
}
