// Stand-in for the app framework Doraemon's settings of a bucketed pool.
package com.alibaba.doraemon.image.memory;

import android.util.SparseIntArray;

public class PoolParams {

    /** Bytes the pool keeps free before it starts trimming. */
    public final int maxSizeSoftCap;
    /** Bytes in use and free that the pool never passes. */
    public final int maxSizeHardCap;
    /** Bucket size to the number of free values kept in that bucket. */
    public final SparseIntArray bucketSizes;

    public PoolParams(int maxSizeSoftCap, int maxSizeHardCap, SparseIntArray bucketSizes) {
        this.maxSizeSoftCap = maxSizeSoftCap;
        this.maxSizeHardCap = maxSizeHardCap;
        this.bucketSizes = bucketSizes;
    }
}
