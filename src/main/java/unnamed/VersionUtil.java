package unnamed;

/** Dotted version numbers in order: "1.9" sorts before "1.10", and a missing part counts as 0 ("2" equals "2.0"). */
public final class VersionUtil {
    private VersionUtil() {
    }

    /** Below 0 when v1 is older than v2, 0 when the same, above 0 when newer; null is older than any version. */
    public static int compareVersion(String v1, String v2) {
        if (v1 == null || v2 == null) {
            return v1 == null ? (v2 == null ? 0 : -1) : 1;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i].trim() : "0";
            String y = i < b.length ? b[i].trim() : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
