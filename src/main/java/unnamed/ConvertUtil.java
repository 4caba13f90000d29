/*
 * Turns loosely typed model values into a long or a boolean, and falls back to the caller's
 * default for null, other types or unparsable text.
 */
package unnamed;

/** Values of server models read as numbers or flags, with a default when absent or unreadable. */
public final class ConvertUtil {
    private ConvertUtil() {
    }

    public static long toLong(Object value, long def) {
        if (value instanceof Number) {
            // Any Number is truncated, so a Double 4.7 gives 4.
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // Spaces around the text are dropped first, so " 42 " gives 42.
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    public static boolean toBoolean(Object value, boolean def) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            // Case and surrounding spaces are ignored, so "TRUE" gives true, while "yes" or "1"
            // falls through to def.
            if ("true".equalsIgnoreCase(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s)) {
                return false;
            }
        }
        return def;
    }
}
