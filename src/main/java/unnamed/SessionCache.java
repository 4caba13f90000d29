package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in user's session data kept in memory, by open id. clear() empties every cache, for
 * a sign-out or a cache reset.
 */
public final class SessionCache {
    private static final Set<SessionCache> ALL = Collections.newSetFromMap(new WeakHashMap<SessionCache, Boolean>());

    public final Map<Long, Object> memoryCache = new ConcurrentHashMap<>();
    private boolean opened;

    public SessionCache() {
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    public void open() {
        opened = true;
    }

    public boolean isOpened() {
        return opened;
    }

    /** Drops what is cached for the open id, so that it is read afresh. */
    public void refresh(long openId) {
        memoryCache.remove(openId);
    }

    public static void clear() {
        synchronized (ALL) {
            for (SessionCache cache : ALL) {
                cache.memoryCache.clear();
            }
        }
    }
}
