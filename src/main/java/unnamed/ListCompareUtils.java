package unnamed;

import java.util.List;

/** Whether two lists hold the same items (by equals), in any order; null and empty are the same. */
public final class ListCompareUtils {

    private ListCompareUtils() {
    }

    public static boolean isSame(List<?> a, List<?> b) {
        boolean aEmpty = a == null || a.isEmpty();
        boolean bEmpty = b == null || b.isEmpty();
        if (aEmpty || bEmpty) {
            return aEmpty == bEmpty;
        }
        return a.size() == b.size() && a.containsAll(b) && b.containsAll(a);
    }
}
