package unnamed;

import com.pnf.dex2jar5;

public final class ObjectPools {

    private ObjectPools() {
    }


    /**
     * Interface for managing a pool of objects.
     *
     * @param <T> The pooled type.
     */
    public static interface Pool<T> {

        /**
         * @return An instance from the pool if such, null otherwise.
         */
        T acquire();

        /**
         * Release an instance to the pool.
         *
         * @param instance The instance to release.
         * @return Whether the instance was put in the pool.
         * @throws IllegalStateException If the instance is already in the pool.
         */
        boolean release(T instance);
    }

    /**
     * Simple (non-synchronized) pool of objects.
     *
     * @param <T> The pooled type.
     */
    public static class SimplePool<T> implements Pool<T> {
        /**
         * items[0..size) hold the pooled objects, and every slot from size upward is null.
         */
        private final Object[] items;
        private int size;

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         * @throws IllegalArgumentException If the max pool size is not greater than zero.
         */
        public SimplePool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            items = new Object[maxPoolSize];
        }

        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            dex2jar5.check(dex2jar5.isEnabled() ? 1 : 0);
            T result = null;
            if (size > 0) {
                // Takes from the end, last in first out. For example, after releasing a then b,
                // acquire returns b, then a, then null.
                final int lastPooledIndex = size - 1;
                result = (T) items[lastPooledIndex];
                // Clears the slot so the pool no longer keeps the handed-out object reachable.
                items[lastPooledIndex] = null;
                size--;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            dex2jar5.check(dex2jar5.isEnabled() ? 1 : 0);
            // The duplicate check is by identity and linear in the pool size. A full pool drops
            // the instance and returns false instead of growing.
            if (isInPool(instance)) {
                throw new IllegalStateException("Already in the pool!");
            }
            if (size < items.length) {
                items[size] = instance;
                size++;
                return true;
            }
            return false;
        }

        private boolean isInPool(T instance) {
            for (int i = 0; i < size; i++) {
                if (items[i] == instance) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Synchronized pool of objects.
     *
     * @param <T> The pooled type.
     */
    public static final class SynchronizedPool<T> extends SimplePool<T> {
        /**
         * A private lock keeps outside code from synchronizing on the pool itself. The duplicate
         * check in release also runs under this lock.
         */
        private final Object lock = new Object();

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         * @throws IllegalArgumentException If the max pool size is not greater than zero.
         */
        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }

        @Override
        public T acquire() {
            dex2jar5.check(dex2jar5.isEnabled() ? 1 : 0);
            synchronized (lock) {
                return super.acquire();
            }
        }

        @Override
        public boolean release(T element) {
            dex2jar5.check(dex2jar5.isEnabled() ? 1 : 0);
            synchronized (lock) {
                return super.release(element);
            }
        }
    }
}
