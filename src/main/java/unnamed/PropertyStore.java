/*
 * Holds two key-value maps, one for strings and one for arbitrary objects; they are kept separate,
 * so the same key can hold a value in each.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class PropertyStore {

    private Map<String, String> stringValues = new HashMap<String, String>();
    private Map<String, Object> objectValues = new HashMap<String, Object>();

    private List<Object> listeners = Collections.synchronizedList(new LinkedList<Object>());

    public void putString(String key, String value) {
        String oldValue = stringValues.get(key);
        // The map is written only when the value differs under a null-safe equality check, so
        // storing an equal string leaves the entry as it is.
        if (!ConfStringUtils.equalsNullSafe(oldValue, value)) {
            stringValues.put(key, value);

            // TODO fire when string changed

            for (Object listener : listeners) {
            }

        }
    }

    public String getString(String key) {
        return stringValues.get(key);
    }

    public void putObject(String key, Object object) {
        // object 可以为null，可以存null到map中去

        if (key != null) {
            objectValues.put(key, object);
        }

    }

    public Object getObject(String key) {
        return objectValues.get(key);
    }
}
