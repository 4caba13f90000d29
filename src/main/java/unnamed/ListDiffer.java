/*
 * Finds which elements were added and removed between two lists by cancelling out common elements
 * in place.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ListDiffer {

    public interface DiffCallback<T> {
        void onAdded(List<T> items);

        void onRemoved(List<T> items);
    }

    public static <T> void diff(List<T> oldList, List<T> newList, DiffCallback<T> callback) {
        if (oldList == null || newList == null || callback == null) {
            return;
        }

        Iterator<T> iterator = newList.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            // Each match removes one equal occurrence and mutates both inputs: old [a,b,c] and new
            // [b,c,d] leave [a] reported removed and [d] added.
            if (oldList.remove(item)) {
                iterator.remove();
            }
        }

        // 此时 oldList 中元素表示 '被删除的对象'
        // 此时 newList 中元素表示 '新增的对象'
        callback.onRemoved(oldList);
        callback.onAdded(newList);
    }
}
