package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Small list helpers: emptiness and a copy that the caller may change freely. */
public final class ListUtil {
    private ListUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** A new list with the same items; null for null. */
    public static <T> List<T> copy(Collection<T> collection) {
        return collection == null ? null : new ArrayList<T>(collection);
    }
}
