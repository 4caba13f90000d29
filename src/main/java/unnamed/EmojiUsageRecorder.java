/*
 * Keeps one process-wide count of uses per emoji name, in first-use order. record is synchronized
 * so concurrent callers don't lose increments, and a null name is ignored.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Counts how often each emoji is used. */
public final class EmojiUsageRecorder {
    private static final EmojiUsageRecorder INSTANCE = new EmojiUsageRecorder();
    private final Map<String, Integer> counts = new LinkedHashMap<>();

    private EmojiUsageRecorder() {
    }

    public static EmojiUsageRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String name) {
        if (name == null) {
            return;
        }
        Integer count = counts.get(name);
        counts.put(name, count == null ? 1 : count + 1);
    }
}
