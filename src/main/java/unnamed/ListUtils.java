/*
 * Null-tolerant emptiness check: null and an empty collection both count as empty.
 */
package unnamed;

import java.util.Collection;

/**
 * Collection checks.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
