package unnamed;

/**
 * The cloud-space back-end client whose requests the RPC callbacks answer; the callbacks read
 * their failure texts from it.
 */
public final class CSpaceRpcClient {
    private static final CSpaceRpcClient INSTANCE = new CSpaceRpcClient();

    private CSpaceRpcClient() {
    }

    public static CSpaceRpcClient getInstance() {
        return INSTANCE;
    }

    /** The app's string of that resource id. */
    public static String getString(int resId) {
        return AppContextHolder.getInstance().getContext().getString(resId);
    }
}
