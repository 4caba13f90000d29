package unnamed;

/**
 * The registry of the encryption module's databases (keys and resources).
 */
public final class ServiceRegistry extends BaseRegistry {
    private ServiceRegistry() {
    }

    public static final class SingletonHolder {
        public static final ServiceRegistry instance = new ServiceRegistry();

        private SingletonHolder() {
        }
    }
}
