/*
 * A process-wide pool of String arrays built on the framework's BasePool, with buckets for lengths
 * 1 through 16 from PoolParamsFactory2. A request is rounded up to the smallest bucket that fits
 * it. Sizes are counted in elements, not bytes. Memory trimming and stats tracking are no-ops.
 */
package unnamed;

import android.util.SparseIntArray;

import com.alibaba.doraemon.image.memory.BasePool;
import com.alibaba.doraemon.image.memory.NoOpMemoryTrimmableRegistry;
import com.alibaba.doraemon.image.memory.NoOpPoolStatsTracker;
import com.alibaba.doraemon.image.memory.PoolParams;
import com.alibaba.doraemon.utils.Preconditions;

public final class StringArrayPool2 extends BasePool<String[]> {
    private final int[] bucketSizes;

    /**
     * The holder idiom creates the singleton lazily on the first getInstance call.
     */
    static final class InstanceHolder {
        private static StringArrayPool2 INSTANCE = new StringArrayPool2();

        private InstanceHolder() {
        }
    }

    @Override
    protected final Object alloc(int bucketedSize) {
        return new String[bucketedSize];
    }

    @Override
    protected final void free(Object value) {
        Preconditions.checkNotNull((String[]) value);
    }

    @Override
    protected final int getBucketedSizeForValue(Object value) {
        String[] array = (String[]) value;
        Preconditions.checkNotNull(array);
        return array.length;
    }

    @Override
    public final Object getWhenHardCapReached(int i) {
        // Past the hard cap, a fresh array outside the pool is returned.
        return new String[i];
    }

    public static StringArrayPool2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private StringArrayPool2() {
        this(PoolParamsFactory2.createDefaultParams());
    }

    private StringArrayPool2(PoolParams poolParams) {
        super(NoOpMemoryTrimmableRegistry.getInstance(), poolParams, NoOpPoolStatsTracker.getInstance());
        SparseIntArray sizes = poolParams.bucketSizes;
        // SparseIntArray keeps its keys in ascending order, so bucketSizes is sorted, which
        // getBucketedSize relies on. initialize runs only after this copy is filled.
        this.bucketSizes = new int[sizes.size()];
        for (int i = 0; i < sizes.size(); i++) {
            this.bucketSizes[i] = sizes.keyAt(i);
        }
        initialize();
    }

    @Override
    protected final int getBucketedSize(int i) {
        if (i <= 0) {
            throw new InvalidSizeException(i);
        }
        for (int bucketSize : this.bucketSizes) {
            if (bucketSize >= i) {
                return bucketSize;
            }
        }
        return i;
    }

    @Override
    protected final int getSizeInBytes(int i) {
        return i;
    }

    public final String[] obtainArgs(String arg) {
        // The array comes from the length-1 bucket, and its only slot is overwritten.
        String[] result = get(1);
        result[0] = arg;
        return result;
    }

    public final void recycleArgs() {
        release(get(1));
    }
}
