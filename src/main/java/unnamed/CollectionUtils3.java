/*
 * Null-tolerant collection helpers: an emptiness check that treats null as empty, and a
 * first-match linear search.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class CollectionUtils3 {
    public static boolean isEmpty(Collection collection){
        return collection==null||collection.isEmpty();
    }
    /**
     * Skips null elements; a null collection, null predicate or no match returns null.
     */
    public static <T> T find(Collection<T> coll, Predicate<T> predicate){
        if(coll==null||predicate==null){
            return null;
        }
        Iterator iterator= coll.iterator();
        while (iterator.hasNext()){
            Object object=iterator.next();
            if(object!=null&&predicate.test((T) object)){
                return (T) object;
            }
        }
        return null;
    }

}
