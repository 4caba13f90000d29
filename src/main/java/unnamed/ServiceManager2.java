package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Registry of the message hooks (services) and providers that the IM send and receive steps run. */
public final class ServiceManager2 {
    private static final ServiceManager2 INSTANCE = new ServiceManager2();
    private final List<Class<?>> mServices = new ArrayList<Class<?>>();
    private final List<Class<?>> mProviders = new ArrayList<Class<?>>();

    private ServiceManager2() {
    }

    public static ServiceManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized void registerService(Class<?> service) {
        if (!mServices.contains(service)) {
            mServices.add(service);
        }
    }

    public synchronized void registerProvider(Class<?> provider) {
        if (!mProviders.contains(provider)) {
            mProviders.add(provider);
        }
    }
}
