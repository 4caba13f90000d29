package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The emotions the user sent last, newest first, kept in the preferences.
 */
public final class RecentEmotionStore {
    static final String KEY = "pref_recent_emotions";
    static final int MAX = 20;
    private static final RecentEmotionStore INSTANCE = new RecentEmotionStore();

    private RecentEmotionStore() {
    }

    public static RecentEmotionStore getInstance() {
        return INSTANCE;
    }

    public synchronized List<String> getAll() {
        String saved = PreferenceStore.getString(KEY);
        List<String> names = new ArrayList<>();
        if (!TextUtils.isEmpty(saved)) {
            names.addAll(Arrays.asList(saved.split("\n")));
        }
        return names;
    }

    /** Puts the emotion first; an older use of it is dropped, and the list keeps MAX entries. */
    public synchronized void add(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        List<String> names = getAll();
        names.remove(name);
        names.add(0, name);
        while (names.size() > MAX) {
            names.remove(names.size() - 1);
        }
        PreferenceStore.putString(KEY, TextUtils.join("\n", names));
    }
}
