package unnamed;

import android.support.v4.util.LongSparseArray;

/** Values kept by a long key (a uid, a post id) in memory, such as the caches of loaded records. */
public class AppRecordStore<T> extends LongSparseArray<T> {
}
