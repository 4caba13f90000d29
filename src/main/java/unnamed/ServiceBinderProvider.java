package unnamed;

import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's in-process binder services by name: a module registers its service's binder, and
 * callers look it up to talk to it through its interface.
 */
public final class ServiceBinderProvider {
    private static final Map<String, IBinder> BINDERS = new ConcurrentHashMap<>();

    private ServiceBinderProvider() {
    }

    public static void register(String name, IBinder binder) {
        if (name != null && binder != null) {
            BINDERS.put(name, binder);
        }
    }

    /** The registered binder, or null. */
    public static IBinder getService(String name) {
        return name == null ? null : BINDERS.get(name);
    }

    public static IBinder getBinder(String name) {
        return getService(name);
    }
}
