package unnamed;

/**
 * Joins parts of a log line; null parts are left out.
 */
public final class LogStrings {
    private LogStrings() {
    }

    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (part != null) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }
}
