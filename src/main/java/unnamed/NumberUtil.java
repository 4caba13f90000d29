/*
 * Trims the text before parsing. Null, blank, non-numeric or out-of-range text such as
 * "9223372036854775808" gives defaultValue.
 */
package unnamed;

/** Number parsing with a fallback value. */
public final class NumberUtil {
    private NumberUtil() {
    }

    public static long parseLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
