package unnamed;

import android.util.LruCache;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * represents the memory cache structure
 *
 * @param <V> the value
 */
public final class MemoryCache<V> {

    /**
     * LRU store keyed by write index. values keeps insertions in order and can be iterated while
     * it is being written.
     */
    final LruCache<Integer, V> cache;
    final Collection<V> values;

    /**
     * cache increase index
     */
    private int writeIndex;

    /**
     * creates the cache
     *
     * @param maxCacheSize the max cache size
     */
    public MemoryCache(int maxCacheSize) {
        this.values = new CopyOnWriteArrayList<V>();
        this.cache = new LruCache<Integer, V>(maxCacheSize) {
            @Override
            protected void entryRemoved(boolean evicted, Integer key, V oldValue, V newValue) {
                values.remove(oldValue);
            }
        };
    }

    /**
     * put the value to cache values.
     *
     * @param value the cache value
     * @return the value previously stored under the same index
     */
    public final V put(final V value) {
        // The index restarts at 0 before it reaches Integer.MAX_VALUE, so the post-increment never
        // overflows.
        if (writeIndex >= Integer.MAX_VALUE) {
            writeIndex = 0;
        }
        final int index = writeIndex++;

        V oldValue = cache.put(index, value);
        values.add(value);
        return oldValue;
    }

}
