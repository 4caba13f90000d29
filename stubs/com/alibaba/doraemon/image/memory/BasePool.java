// Stand-in for the app framework Doraemon's bucketed pool of reusable values (arrays), keyed by size.
package com.alibaba.doraemon.image.memory;

import android.util.SparseArray;

import java.util.ArrayDeque;

/**
 * {@link #get(int)} hands out a free value of the bucket that fits the size, or a new one;
 * {@link #release(Object)} keeps it for reuse while its bucket has room.
 */
public abstract class BasePool<V> {

    /** A size of zero or less. */
    public static class InvalidSizeException extends RuntimeException {
        public InvalidSizeException(Object size) {
            super("Invalid size: " + size);
        }
    }

    protected final PoolParams mPoolParams;
    private final SparseArray<ArrayDeque<Object>> mFree = new SparseArray<>();

    protected BasePool(NoOpMemoryTrimmableRegistry registry, PoolParams poolParams, NoOpPoolStatsTracker tracker) {
        mPoolParams = poolParams;
    }

    /** Called by a subclass's constructor once it is ready. */
    protected void initialize() {
    }

    protected abstract Object alloc(int bucketedSize);

    protected abstract void free(Object value);

    protected abstract int getBucketedSize(int requestedSize);

    protected abstract int getBucketedSizeForValue(Object value);

    protected abstract int getSizeInBytes(int bucketedSize);

    /** A new value when the pool may not grow; by default a new allocation. */
    public Object getWhenHardCapReached(int size) {
        return alloc(size);
    }

    @SuppressWarnings("unchecked")
    public V get(int size) {
        int bucketed = getBucketedSize(size);
        synchronized (this) {
            ArrayDeque<Object> free = mFree.get(bucketed);
            if (free != null && !free.isEmpty()) {
                return (V) free.pop();
            }
        }
        return (V) alloc(bucketed);
    }

    public void release(V value) {
        if (value == null) {
            return;
        }
        int bucketed = getBucketedSizeForValue(value);
        synchronized (this) {
            int max = mPoolParams == null || mPoolParams.bucketSizes == null ? 0
                    : mPoolParams.bucketSizes.get(bucketed, 0);
            ArrayDeque<Object> free = mFree.get(bucketed);
            if (free == null) {
                free = new ArrayDeque<>();
                mFree.put(bucketed, free);
            }
            if (free.size() < max) {
                free.push(value);
                return;
            }
        }
        free(value);
    }
}
