/*
 * Pools String arrays through BasePool, sized by the parameters from PoolParamsFactory, with one
 * shared instance held lazily. A requested size is rounded up to the smallest configured bucket
 * that fits. An array's length serves as both its bucket and its size in bytes.
 */
package unnamed;

import android.util.SparseIntArray;

import com.alibaba.doraemon.image.memory.BasePool;
import com.alibaba.doraemon.image.memory.NoOpMemoryTrimmableRegistry;
import com.alibaba.doraemon.image.memory.NoOpPoolStatsTracker;
import com.alibaba.doraemon.image.memory.PoolParams;
import com.alibaba.doraemon.utils.Preconditions;

public final class StringArrayPool extends BasePool<String[]> {
    /**
     * Filled from the SparseIntArray keys, which are kept in ascending order, so the first bucket
     * that fits is the smallest.
     */
    private final int[] bucketSizes;

    protected final Object alloc(int bucketedSize) {
        return new String[bucketedSize];
    }

    protected final void free(Object value) {
        // Only checks for null; nothing is cleared, and the array is left to the garbage
        // collector.
        Preconditions.checkNotNull((String[]) value);
    }

    protected final int getBucketedSizeForValue(Object value) {
        String[] array = (String[]) value;
        Preconditions.checkNotNull(array);
        return array.length;
    }

    /**
     * Once the hard cap is reached a fresh, unpooled array of the requested length is returned.
     */
    public final Object getWhenHardCapReached(int i) {
        return new String[i];
    }

    public static StringArrayPool getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private StringArrayPool() {
        this(PoolParamsFactory.createPoolParams());
    }

    private StringArrayPool(PoolParams poolParams) {
        super(NoOpMemoryTrimmableRegistry.getInstance(), poolParams, NoOpPoolStatsTracker.getInstance());
        SparseIntArray bucketMap = poolParams.bucketSizes;
        this.bucketSizes = new int[bucketMap.size()];
        for (int i = 0; i < bucketMap.size(); i++) {
            this.bucketSizes[i] = bucketMap.keyAt(i);
        }
        // initialize is called last, after bucketSizes has been filled.
        initialize();
    }

    /**
     * With buckets 1 to 16, a request for 5 returns 5. A request for 20 matches no bucket and
     * returns 20 as it is. A request of 0 or less throws InvalidSizeException.
     */
    protected final int getBucketedSize(int requestedSize) {
        if (requestedSize <= 0) {
            throw new InvalidSizeException(requestedSize);
        }
        for (int bucketedSize : this.bucketSizes) {
            if (bucketedSize >= requestedSize) {
                return bucketedSize;
            }
        }
        return requestedSize;
    }

    /**
     * One unit per element, so the byte limits in the pool parameters count array slots.
     */
    protected final int getSizeInBytes(int i) {
        return i;
    }

    /**
     * The instance is created on the first getInstance call, when this holder class is loaded.
     */
    static final class InstanceHolder {
        private static StringArrayPool INSTANCE = new StringArrayPool();

        private InstanceHolder() {
        }
    }
}
