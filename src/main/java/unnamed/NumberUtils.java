/*
 * Converts a loosely typed value to a primitive through four converters: one each for long, int,
 * double and boolean, with float taken by narrowing the double. Numbers convert directly and
 * strings are trimmed and parsed. Any other type, null included, gives the caller's default. Most
 * public methods only forward to one of these converters by their return type, so changing a
 * converter changes all its aliases at once.
 */
package unnamed;

/**
 * Null-safe reading of boxed and textual values: a null, unparsable or mismatched value gives the
 * default that the caller passes.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    static long asLong(Object value, long defaultValue) {
        if (value instanceof Number) {
            // longValue truncates a fraction, so Double 3.9 gives 3 and NaN gives 0.
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // The string must be a whole number: "12 " gives 12, but "1.5" or "1e3" gives the
                // default.
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        // Any other type, such as a Character or a Boolean, gives the default.
        return defaultValue;
    }

    static int asInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            // intValue keeps the low 32 bits of a wider Number, so Long 4294967297 gives 1.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Out-of-range text such as "3000000000" gives the default rather than wrapping.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    static double asDouble(Object value, double defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                // parseDouble also accepts "NaN", "Infinity", exponents like "1e3" and a trailing
                // type letter like "2.5f".
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    static float asFloat(Object value, float defaultValue) {
        // Narrowing rounds to the nearest float, and a double beyond float range, such as 1e40,
        // becomes Infinity.
        return (float) asDouble(value, defaultValue);
    }

    static boolean asBoolean(Object value, boolean defaultValue) {
        // Only a Boolean counts here; the Number 1 gives the default, not true.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            // Only "true" or "false" in any case, after trimming, is read. "yes" or "1" gives the
            // default.
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return defaultValue;
    }

    public static float toFloat(String value) {
        // Null or unparsable text gives 0f.
        return asFloat(value, 0f);
    }

    public static byte unboxByte(Byte value) {
        return value == null ? 0 : value;
    }

    /** The value (or the default 0) less the given amount. */
    public static long difference(Object value, long amount) {
        // With a null value and an amount of 5 the result is -5. The subtraction wraps on
        // overflow, so Long.MIN_VALUE less 1 gives Long.MAX_VALUE.
        return asLong(value, 0L) - amount;
    }

    /**
     * The overload is picked by the static type of defaultValue: a literal 0 selects this int
     * version, 0L the long one and 0f the float one.
     */
    public static int getOrDefault(Object value, int defaultValue) {
        return asInt(value, defaultValue);
    }

    public static long getOrDefault(Object value, long defaultValue) {
        return asLong(value, defaultValue);
    }

    /**
     * Goes through the double converter, so a string is parsed as a double and then narrowed.
     */
    public static float getOrDefault(Object value, float defaultValue) {
        return asFloat(value, defaultValue);
    }

    public static double getOrDefault(Object value, double defaultValue) {
        return asDouble(value, defaultValue);
    }

    public static boolean getOrDefault(Object value, boolean defaultValue) {
        return asBoolean(value, defaultValue);
    }

    /**
     * Like the other overload families below, this only forwards to the converter for its return
     * type.
     */
    public static int unbox(Object value, int defaultValue) {
        return asInt(value, defaultValue);
    }

    public static long unbox(Object value, long defaultValue) {
        return asLong(value, defaultValue);
    }

    public static float unbox(Object value, float defaultValue) {
        return asFloat(value, defaultValue);
    }

    public static double unbox(Object value, double defaultValue) {
        return asDouble(value, defaultValue);
    }

    public static boolean unbox(Object value, boolean defaultValue) {
        return asBoolean(value, defaultValue);
    }

    public static int getValue(Object value, int defaultValue) {
        return asInt(value, defaultValue);
    }

    public static long getValue(Object value, long defaultValue) {
        return asLong(value, defaultValue);
    }

    public static float getValue(Object value, float defaultValue) {
        return asFloat(value, defaultValue);
    }

    public static double getValue(Object value, double defaultValue) {
        return asDouble(value, defaultValue);
    }

    public static boolean getValue(Object value, boolean defaultValue) {
        return asBoolean(value, defaultValue);
    }

    public static int orDefault(Object value, int defaultValue) {
        return asInt(value, defaultValue);
    }

    public static long orDefault(Object value, long defaultValue) {
        return asLong(value, defaultValue);
    }

    public static float orDefault(Object value, float defaultValue) {
        return asFloat(value, defaultValue);
    }

    public static double orDefault(Object value, double defaultValue) {
        return asDouble(value, defaultValue);
    }

    public static boolean orDefault(Object value, boolean defaultValue) {
        return asBoolean(value, defaultValue);
    }

    public static int unboxOrDefault(Object value, int defaultValue) {
        return asInt(value, defaultValue);
    }

    public static long unboxOrDefault(Object value, long defaultValue) {
        return asLong(value, defaultValue);
    }

    public static float unboxOrDefault(Object value, float defaultValue) {
        return asFloat(value, defaultValue);
    }

    public static double unboxOrDefault(Object value, double defaultValue) {
        return asDouble(value, defaultValue);
    }

    public static boolean unboxOrDefault(Object value, boolean defaultValue) {
        return asBoolean(value, defaultValue);
    }

    /**
     * valueOrDefault, orDefault, unbox and getValue give identical results for the same argument
     * types.
     */
    public static int valueOrDefault(Object value, int defaultValue) {
        return asInt(value, defaultValue);
    }

    public static long valueOrDefault(Object value, long defaultValue) {
        return asLong(value, defaultValue);
    }

    public static float valueOrDefault(Object value, float defaultValue) {
        return asFloat(value, defaultValue);
    }

    public static double valueOrDefault(Object value, double defaultValue) {
        return asDouble(value, defaultValue);
    }

    public static boolean valueOrDefault(Object value, boolean defaultValue) {
        return asBoolean(value, defaultValue);
    }

    /**
     * parse takes any Object, so a Number converts directly and only a string is actually parsed.
     */
    public static int parse(Object value, int defaultValue) {
        return asInt(value, defaultValue);
    }

    public static long parse(Object value, long defaultValue) {
        return asLong(value, defaultValue);
    }

    public static float parse(Object value, float defaultValue) {
        return asFloat(value, defaultValue);
    }

    public static double parse(Object value, double defaultValue) {
        return asDouble(value, defaultValue);
    }

    public static boolean parse(Object value, boolean defaultValue) {
        return asBoolean(value, defaultValue);
    }

    /**
     * Unlike NumberUtil.parseLong, which takes only text, this also accepts any Number and
     * truncates it.
     */
    public static long parseLong(Object value, long defaultValue) {
        return asLong(value, defaultValue);
    }

    public static long toLong(Object value, long defaultValue) {
        return asLong(value, defaultValue);
    }

    public static long longValue(Object value, long defaultValue) {
        return asLong(value, defaultValue);
    }

    public static long unboxLong(Object value, long defaultValue) {
        return asLong(value, defaultValue);
    }

    public static long getLongValue(Object value, long defaultValue) {
        return asLong(value, defaultValue);
    }

    public static long toLongOrDefault(Object value, long defaultValue) {
        return asLong(value, defaultValue);
    }

    public static long parseLongOrDefault(Object value, long defaultValue) {
        return asLong(value, defaultValue);
    }

    /**
     * "12.0" as text gives the default, while the Double 12.0 gives 12.
     */
    public static int parseInt(Object value, int defaultValue) {
        return asInt(value, defaultValue);
    }

    public static int toInt(Object value, int defaultValue) {
        return asInt(value, defaultValue);
    }

    public static int intValue(Object value, int defaultValue) {
        return asInt(value, defaultValue);
    }

    public static int unboxInt(Object value, int defaultValue) {
        return asInt(value, defaultValue);
    }

    public static int getIntValue(Object value, int defaultValue) {
        return asInt(value, defaultValue);
    }

    public static boolean toBoolean(Object value, boolean defaultValue) {
        return asBoolean(value, defaultValue);
    }

    public static boolean parseBoolean(Object value, boolean defaultValue) {
        return asBoolean(value, defaultValue);
    }

    public static boolean booleanValue(Object value, boolean defaultValue) {
        return asBoolean(value, defaultValue);
    }

    public static boolean booleanOrDefault(Object value, boolean defaultValue) {
        return asBoolean(value, defaultValue);
    }

    public static float floatValue(Object value, float defaultValue) {
        return asFloat(value, defaultValue);
    }

}
