/*
 * Keeps one count per org id in a shared map that any thread may read or write.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The open to-do count of each organisation, as last reported. */
public final class TodoCountCache {
    private static final TodoCountCache INSTANCE = new TodoCountCache();
    /**
     * ConcurrentHashMap rejects null keys, which is why both methods check orgId.
     */
    private final Map<Long, Integer> counts = new ConcurrentHashMap<>();

    private TodoCountCache() {
    }

    public static TodoCountCache getInstance() {
        return INSTANCE;
    }

    public void setTodoCount(Long orgId, int count) {
        if (orgId != null) {
            counts.put(orgId, count);
        }
    }

    public int getTodoCount(Long orgId) {
        Integer count = orgId == null ? null : counts.get(orgId);
        // An unknown or null org gives 0.
        return count == null ? 0 : count;
    }
}
