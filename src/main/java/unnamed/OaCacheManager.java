package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The work tab's in-memory cache (org pages and app lists by key), cleared when home closes. */
public final class OaCacheManager {
    private static final OaCacheManager INSTANCE = new OaCacheManager();
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    private OaCacheManager() {
    }

    public static OaCacheManager getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        if (key != null && value != null) {
            cache.put(key, value);
        }
    }

    public Object get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void clear() {
        cache.clear();
    }
}
