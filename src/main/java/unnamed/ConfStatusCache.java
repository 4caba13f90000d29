package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** The status text of conference messages (by message id) that the conversation list shows in their place. */
public final class ConfStatusCache {
    private static final ConfStatusCache INSTANCE = new ConfStatusCache();
    public final ConcurrentHashMap<Long, String> statusMap = new ConcurrentHashMap<>();

    public static ConfStatusCache getInstance() {
        return INSTANCE;
    }
}
