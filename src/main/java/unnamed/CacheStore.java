/*
 * Holds values in a static map as pairs of value and expiry time in ms, and drops an expired pair
 * when get finds it.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values kept for a time (seconds; -1 keeps them for the run) under a key. */
public final class CacheStore {
    private static final Map<String, Object[]> VALUES = new ConcurrentHashMap<>();

    private CacheStore() {
    }

    public static void put(String key, Object value, int seconds) {
        if (key == null) {
            return;
        }
        if (value == null) {
            VALUES.remove(key);
            return;
        }
        // The long factor avoids int overflow; 60 seconds put at time T expire at T + 60000.
        long expiry = seconds < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + seconds * 1000L;
        VALUES.put(key, new Object[]{value, expiry});
    }

    public static Object get(String key) {
        Object[] entry = key == null ? null : VALUES.get(key);
        if (entry == null) {
            return null;
        }
        // A value is still returned at exactly its expiry ms.
        if ((Long) entry[1] < System.currentTimeMillis()) {
            VALUES.remove(key);
            return null;
        }
        return entry[0];
    }
}
