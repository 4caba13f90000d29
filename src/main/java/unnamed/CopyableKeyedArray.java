/*
 * KeyedArray that can be filled from another instance by putting each of its key/value pairs in
 * index order; a null source adds nothing.
 */
package unnamed;

import com.pnf.Dex2jarProbe;

public final class CopyableKeyedArray<E> extends KeyedArray<E> {

    public CopyableKeyedArray() {
        super();
    }

    public CopyableKeyedArray(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Copy constructor: starts empty, then takes every entry of array through copyFrom.
     */
    public CopyableKeyedArray(CopyableKeyedArray<E> array) {
        super();
        copyFrom(array);
    }

    public final void copyFrom(CopyableKeyedArray<E> other) {
        Dex2jarProbe.mark(Dex2jarProbe.isEnabled() ? 1 : 0);
        if (other != null) {
            for (int i = 0; i < other.size(); i++) {
                put(other.keyAt(i), other.valueAt(i));
            }
        }
    }
}
