package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The groups whose avatar a row asked for while none was known yet. */
public final class GroupIconCache {
    private static final GroupIconCache INSTANCE = new GroupIconCache();
    private final Set<String> requested = new HashSet<>();

    public static GroupIconCache getInstance() {
        return INSTANCE;
    }

    public synchronized void fetchGroupIcon(String conversationId) {
        if (conversationId != null) {
            requested.add(conversationId);
        }
    }
}
