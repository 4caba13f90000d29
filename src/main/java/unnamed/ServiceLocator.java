package unnamed;

import com.laiwang.idl.client.BackEnd;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

/**
 * Finds a service by its type: what the app registered in BeanRegistry first; a back-end (IDL)
 * service interface is reached through the back end; a module class answers through its own
 * static getInstance() when it has one, else it gets its do-nothing default, made once.
 */
public final class ServiceLocator {
    private static final Locator LOCATOR = new Locator();
    private static final ThreadLocal<Set<Class<?>>> RESOLVING = new ThreadLocal<Set<Class<?>>>() {
        @Override
        protected Set<Class<?>> initialValue() {
            return new HashSet<>();
        }
    };

    private ServiceLocator() {
    }

    /** The locator as an object, for the callers that hold one. */
    public static Locator getInstance() {
        return LOCATOR;
    }

    public static Locator getDefault() {
        return LOCATOR;
    }

    public static Locator get() {
        return LOCATOR;
    }

    public static void register(Class<?> type, Object instance) {
        BeanRegistry.ServiceLocatorHolder.getInstance().register(type, instance);
    }

    public static <T> T get(Class<T> type) {
        if (type == null) {
            return null;
        }
        Set<Class<?>> resolving = RESOLVING.get();
        T found = null;
        // A provider that asks this locator for its own type again gets the back end's service.
        if (resolving.add(type)) {
            try {
                found = BeanRegistry.get(type);
            } finally {
                resolving.remove(type);
            }
        }
        if (found != null) {
            return found;
        }
        if (type.isInterface()) {
            return isBackEndService(type) ? BackEnd.get(type) : null;
        }
        if (resolving.add(type)) {
            try {
                T own = fromOwnAccessor(type);
                if (own != null) {
                    return own;
                }
            } finally {
                resolving.remove(type);
            }
        }
        synchronized (ServiceLocator.class) {
            found = BeanRegistry.get(type);
            if (found == null) {
                try {
                    Constructor<T> constructor = type.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    found = constructor.newInstance();
                    register(type, found);
                } catch (Exception e) {
                    return null;
                }
            }
            return found;
        }
    }

    /** What the class's own static getInstance() gives, when it has one (a module's own registry). */
    private static <T> T fromOwnAccessor(Class<T> type) {
        try {
            Method accessor = type.getDeclaredMethod("getInstance");
            if (Modifier.isStatic(accessor.getModifiers()) && type.isAssignableFrom(accessor.getReturnType())) {
                accessor.setAccessible(true);
                return type.cast(accessor.invoke(null));
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // no usable accessor
        }
        return null;
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }

    private static boolean isBackEndService(Class<?> type) {
        if (type.getSimpleName().endsWith("Service")) {
            return true;
        }
        for (Class<?> parent : type.getInterfaces()) {
            if ("IdlService".equals(parent.getSimpleName()) || isBackEndService(parent)) {
                return true;
            }
        }
        return false;
    }

    /** The same lookups, as methods of an object. */
    public static final class Locator {
        private Locator() {
        }

        public <T> T get(Class<T> type) {
            return ServiceLocator.get(type);
        }

        public <T> T getService(Class<T> type) {
            return ServiceLocator.get(type);
        }

        public <T> T getInterface(Class<T> type) {
            return ServiceLocator.get(type);
        }

        public <T> T getImpl(Class<T> type) {
            return ServiceLocator.get(type);
        }
    }
}
