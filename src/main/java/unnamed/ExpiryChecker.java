package unnamed;

/**
 * Tells whether a pushed notice's expiry time (milliseconds) has passed. 0 or less means the
 * notice never expires.
 */
public final class ExpiryChecker {

    private ExpiryChecker() {
    }

    public static boolean isExpired(long expireTimestamp) {
        return expireTimestamp > 0 && expireTimestamp < System.currentTimeMillis();
    }
}
