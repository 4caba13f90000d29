package unnamed;

import java.util.List;

/** Lists to arrays. */
public final class ListConvertUtils {

    private ListConvertUtils() {
    }

    /** The ids in order, null ones as 0; null for a null list. */
    public static long[] toLongArray(List<Long> ids) {
        if (ids == null) {
            return null;
        }
        long[] array = new long[ids.size()];
        for (int i = 0; i < array.length; i++) {
            Long id = ids.get(i);
            array[i] = id == null ? 0L : id;
        }
        return array;
    }
}
