package unnamed;

import android.util.LruCache;

/**
 * A memory cache that keeps at most {@code maxSize} entries and evicts the least recently used.
 */
public class LruCache2<K, V> extends LruCache<K, V> {

    public LruCache2(int maxSize) {
        super(maxSize);
    }
}
