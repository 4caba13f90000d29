package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's shared event hubs, one of each type, made on first use.
 */
public final class MessageCenter {
    private static final Map<Class<?>, Object> HUBS = new HashMap<>();

    private MessageCenter() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        Object hub = HUBS.get(type);
        if (hub == null) {
            try {
                hub = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no hub " + type.getName(), e);
            }
            HUBS.put(type, hub);
        }
        return (T) hub;
    }
}
