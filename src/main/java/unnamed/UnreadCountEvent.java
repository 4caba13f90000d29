package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread counts by the kind of entry they badge (103: mentions of the user).
 */
public class UnreadCountEvent {
    private final Map<Long, Integer> counts = new HashMap<>();

    public synchronized void setUnread(long type, int count) {
        counts.put(type, count);
    }

    public synchronized int getUnread(long type) {
        Integer count = counts.get(type);
        return count == null ? 0 : count;
    }

    public synchronized void clearUnread(long type) {
        counts.remove(type);
    }
}
