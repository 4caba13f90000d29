/*
 * Builds pool parameters with 16 buckets, sizes 1 to 16, each mapped to 64, plus the limits 1024
 * and 2097152.
 */
package unnamed;

import android.util.SparseIntArray;

import com.alibaba.doraemon.image.memory.PoolParams;

public final class PoolParamsFactory {
    public static PoolParams createPoolParams() {
        SparseIntArray defaultBuckets = new SparseIntArray();
        for (int i = 0; i < 16; i++) {
            defaultBuckets.put(i + 1, 64);
        }
        return new PoolParams(1024, 2097152, defaultBuckets);
    }
}
