/*
 * A null array, or parts that are all null, give an empty string; concat("a", null, "b") gives
 * "ab".
 */
package unnamed;

/** Joins strings; a null part is left out. */
public final class ConcatUtils {
    private ConcatUtils() {
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (part != null) {
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }
}
