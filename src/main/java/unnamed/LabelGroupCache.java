package unnamed;

import android.os.SystemClock;

import com.alibaba.android.dingtalk.userbase.model.LabelGroupObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Label groups kept for the run, by key, each entry for a time (a negative time: for good). */
public final class LabelGroupCache {
    private static final Map<String, List<LabelGroupObject>> GROUPS = new HashMap<>();
    private static final Map<String, Long> EXPIRES = new HashMap<>();

    private LabelGroupCache() {
    }

    /** The groups kept under key, or null when none are, or they expired. */
    public static synchronized List<LabelGroupObject> getCachedGroups(String key) {
        Long expires = EXPIRES.get(key);
        if (expires != null && expires >= 0 && SystemClock.elapsedRealtime() > expires) {
            GROUPS.remove(key);
            EXPIRES.remove(key);
        }
        List<LabelGroupObject> groups = GROUPS.get(key);
        return groups == null ? null : new ArrayList<>(groups);
    }

    public static synchronized void saveCachedGroups(String key, List<LabelGroupObject> groups, long keepMillis) {
        GROUPS.put(key, new ArrayList<>(groups));
        EXPIRES.put(key, keepMillis < 0 ? -1L : SystemClock.elapsedRealtime() + keepMillis);
    }

    public static synchronized void removeCachedGroups(String key) {
        GROUPS.remove(key);
        EXPIRES.remove(key);
    }
}
