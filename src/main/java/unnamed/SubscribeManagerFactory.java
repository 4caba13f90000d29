package unnamed;

/** The one content-subscription manager that the mail screens share. */
public final class SubscribeManagerFactory {
    private static SubscribeManager manager;

    private SubscribeManagerFactory() {
    }

    public static synchronized SubscribeManager getSubscribeManager() {
        if (manager == null) {
            manager = new SubscribeManager();
        }
        return manager;
    }
}
