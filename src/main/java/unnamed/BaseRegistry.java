package unnamed;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * A registry of data sources by name: a class is registered under a name, and its one instance is
 * made on the first lookup.
 */
public class BaseRegistry {
    private final Map<String, Class<?>> sourceClasses = new HashMap<>();
    private final Map<String, Object> sources = new HashMap<>();

    public synchronized void registerDataSource(String name, Class<?> sourceClass) {
        if (sourceClasses.get(name) != sourceClass) {
            sourceClasses.put(name, sourceClass);
            sources.remove(name);
        }
    }

    /** The source registered under the name, or null when none is (or it can't be made). */
    public synchronized Object getDataSource(String name) {
        Object source = sources.get(name);
        if (source == null) {
            Class<?> sourceClass = sourceClasses.get(name);
            if (sourceClass == null) {
                return null;
            }
            try {
                Constructor<?> constructor = sourceClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                source = constructor.newInstance();
            } catch (Exception e) {
                DebugLog.log("BaseRegistry", "create data source fail ", name, " ", e.toString());
                return null;
            }
            sources.put(name, source);
        }
        return source;
    }
}
