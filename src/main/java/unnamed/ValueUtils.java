/*
 * Converts loosely typed values to numbers and flags without throwing. Every parse failure gives a
 * fixed fallback (0 or false) or the default the caller passes, and this includes a null input.
 */
package unnamed;

/** Value conversions of the ding expression functions and push handlers: parse numbers and flags, falling back to a default. */
public final class ValueUtils {
    private ValueUtils() {
    }

    /**
     * Only boxed Double or Float count, so a BigDecimal holding 1.5 is not treated as a double
     * here.
     */
    public static boolean isDouble(Object value) {
        return value instanceof Double || value instanceof Float;
    }

    /**
     * Looks only for a dot or an exponent letter and does not check that the rest parses: "2e3"
     * counts and "12" does not.
     */
    public static boolean isDoubleString(String value) {
        return value != null && (value.indexOf('.') >= 0 || value.indexOf('e') >= 0 || value.indexOf('E') >= 0);
    }

    /**
     * A null value throws from trim(), and that exception is caught like malformed text, so null
     * and "x" both give 0.0.
     */
    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0.0d;
        }
    }

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /**
     * Numbers are narrowed with longValue, so 3.9 gives 3. Anything else goes through
     * String.valueOf, so null becomes "null", fails to parse and returns the default.
     */
    public static long parseOrDefault(Object value, long defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * intValue truncates and can wrap: the Long 4294967297 gives 1.
     */
    public static int parseOrDefault(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * A number is true when it is nonzero, so 0.5 is true. Text is true only for "true" in any
     * case after trimming, so "1" or "yes" gives false.
     */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value != null && Boolean.parseBoolean(String.valueOf(value).trim());
    }
}
