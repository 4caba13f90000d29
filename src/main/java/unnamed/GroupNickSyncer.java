package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, per group member, the version (tag) of their group nickname that a synced message
 * carries; a newer tag means the nickname changed.
 */
public final class GroupNickSyncer {
    private static final GroupNickSyncer INSTANCE = new GroupNickSyncer();
    private final Map<String, Integer> mTags = new HashMap<>();

    private GroupNickSyncer() {
    }

    public static GroupNickSyncer getInstance() {
        return INSTANCE;
    }

    /** Records the member's nickname tag; true when it is newer than the one kept. */
    public synchronized boolean sync(String cid, long openId, int tag) {
        String key = cid + "/" + openId;
        Integer old = mTags.get(key);
        if (old != null && old >= tag) {
            return false;
        }
        mTags.put(key, tag);
        return true;
    }
}
