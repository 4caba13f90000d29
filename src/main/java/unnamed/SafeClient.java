package unnamed;

/** Client of the account safety calls (mail tokens); one per process. */
public final class SafeClient {
    private static final SafeClient INSTANCE = new SafeClient();

    private SafeClient() {
    }

    public static SafeClient getInstance() {
        return INSTANCE;
    }
}
