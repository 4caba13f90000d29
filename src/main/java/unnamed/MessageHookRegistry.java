/*
 * Holds one process-wide instance with two ordered lists of hook and provider classes. Each
 * register call appends a class only if it is not already listed, so first-registration order is
 * kept. Both methods lock the instance, so two threads cannot add the same class twice.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Registry of the message hooks (services) and providers that the IM send and receive steps run. */
public final class MessageHookRegistry {
    private static final MessageHookRegistry INSTANCE = new MessageHookRegistry();
    /**
     * Classes are stored, not instances.
     */
    private final List<Class<?>> mServices = new ArrayList<Class<?>>();
    private final List<Class<?>> mProviders = new ArrayList<Class<?>>();

    private MessageHookRegistry() {
    }

    public static MessageHookRegistry getInstance() {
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
