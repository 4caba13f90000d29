package unnamed;

import java.util.Collection;
import java.util.List;

/** List helpers of the search pages. */
public final class SearchListUtils {
    private SearchListUtils() {
    }

    /** Adds each item that the list doesn't hold yet, in order. */
    @SuppressWarnings("unchecked")
    public static void mergeInto(List target, Collection items) {
        for (Object item : items) {
            if (!target.contains(item)) {
                target.add(item);
            }
        }
    }
}
