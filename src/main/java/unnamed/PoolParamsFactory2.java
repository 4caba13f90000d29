/*
 * Builds the default pool parameters for StringArrayPool2. There are 16 bucket sizes, 1 through
 * 16, each with 64 as its value, plus the two size limits held in the locals.
 */
package unnamed;

import android.util.SparseIntArray;

import com.alibaba.doraemon.image.memory.PoolParams;

public final class PoolParamsFactory2 {

    public static PoolParams createDefaultParams() {
        PoolParams poolParams;
        int bucketLength = 16;
        int minBucketSize = 1;
        int defaultMinBucketItemCount = 64;
        int maxBucketSize = 1024;
        int maxPoolSize = 2097152;
        SparseIntArray bucketSizes = new SparseIntArray();
        // Keys are the array lengths the pool buckets by; the value is the per-bucket item count.
        for (int i = 0; i < bucketLength; i++) {
            bucketSizes.put(minBucketSize + i, defaultMinBucketItemCount);
        }
        poolParams = new PoolParams(maxBucketSize, maxPoolSize, bucketSizes);
        return poolParams;
    }
}
