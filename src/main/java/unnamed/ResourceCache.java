package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The version of each encrypted resource that the client holds, as synced from the server.
 */
public final class ResourceCache {
    private static final Map<String, Integer> VERSIONS = new HashMap<>();

    private ResourceCache() {
    }

    /** Records the resource's version; an older version than the one held is ignored. */
    public static synchronized void update(String resource, int version) {
        if (resource == null) {
            return;
        }
        Integer held = VERSIONS.get(resource);
        if (held == null || held < version) {
            VERSIONS.put(resource, version);
        }
    }

    public static void updateVersion(String resource, int version) {
        update(resource, version);
    }

    public static synchronized void clear() {
        VERSIONS.clear();
    }

    /** After a sync gap ("too long") the versions held are no longer known to be current. */
    public static synchronized void reset() {
        VERSIONS.clear();
    }
}
