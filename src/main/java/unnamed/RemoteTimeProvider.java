package unnamed;

/**
 * The server's clock, which signs the requests to a resource's key server.
 */
public final class RemoteTimeProvider {
    private RemoteTimeProvider() {
    }

    public static long getRemoteTime(String resource) {
        return AppUtils.getServerTimeMillis();
    }
}
