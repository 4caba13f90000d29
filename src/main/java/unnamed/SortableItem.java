/*
 * Comparable record ordered by hashCode().
 */
package unnamed;

import android.support.annotation.NonNull;

public final class SortableItem implements Comparable {

    public ChannelEventHandler info;
    public String name;
    public String id;

    @Override
    public final int compareTo(@NonNull Object o) {
        int mHashCode;
        int oHashCode;
        // A null argument gives 1, equal hashes give 0, and hashes 5 and 9 give -1.
        if (o != null && (mHashCode = hashCode()) <= (oHashCode = o.hashCode())) {
            return mHashCode < oHashCode ? -1 : 0;
        }
        return 1;
    }
}
