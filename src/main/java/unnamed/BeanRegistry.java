/*
 * Type-keyed registry with one global instance. get first returns an instance stored by register,
 * then falls back to a provider in the public providers map. It returns null unless the result is
 * an instance of the requested class.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Bean 管理类，按类型注册和获取 Bean
 */
public final class BeanRegistry {

    private Map<Class, Object> services;
    public Map<Class, BeanRegistry.ServiceProvider> providers;

    private BeanRegistry() {
        services = new HashMap<>();
        providers = new HashMap<>();
    }

    public final void register(Class serviceClass, Object serviceInstance) {
        if (serviceInstance != null && serviceClass != null) {
            // A null class or instance is ignored, and registering a class again replaces the
            // earlier instance.
            services.put(serviceClass, serviceInstance);
        }
    }

    public static <T> T get(Class<T> serviceClass) {
        Object service = null;

        if (serviceClass == null) {
            service = null;
        } else {
            service = ServiceLocatorHolder.getInstance().services.get(serviceClass);
            if (service == null) {
                ServiceProvider provider = ServiceLocatorHolder.getInstance().providers.get(serviceClass);
                if (provider != null) {
                    // Provider results are not stored, so each get without a registered instance
                    // calls create again.
                    service = provider.create();
                }
            }

            // A mismatched entry, such as a String stored under Integer.class, yields null here
            // instead of a ClassCastException at the caller.
            if (service == null || !serviceClass.isInstance(service)) {
                service = null;
            }
        }

        return (T) service;
    }

    // Bean 提供者
    public interface ServiceProvider {

        /**
         * 创建 Bean
         * @return 返回创建的对象实例
         */
        Object create();

    }

    public static final class ServiceLocatorHolder {

        private static final BeanRegistry instance;

        static {
            instance = new BeanRegistry();
        }

        private ServiceLocatorHolder() {}

        public static BeanRegistry getInstance() {
            return instance;
        }

    }

}
