package unnamed;

import android.support.v4.util.ArrayMap;

/** A small map of objects (the support library's ArrayMap), as the scene transitions keep them. */
public class ObjectMap<K, V> extends ArrayMap<K, V> {
}
