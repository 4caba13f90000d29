package unnamed;

import android.support.v4.util.LongSparseArray;

/**
 * A map from long keys to values, kept sorted by key (the engine's tables of functions, event
 * factories and widget factories, keyed by their ids).
 */
public class KeyedArray<E> extends LongSparseArray<E> {

    public KeyedArray() {
        super();
    }

    public KeyedArray(int initialCapacity) {
        super(initialCapacity);
    }
}
