/*
 * Treats a null map the same as an empty one when checking emptiness.
 */
package unnamed;

import java.util.Map;

/**
 * Null-safe checks on maps.
 */
public final class MapUtils {
    private MapUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
