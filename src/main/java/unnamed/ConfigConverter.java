package unnamed;

/**
 * Reads a config value as a number or a flag; a value that is neither throws, so callers fall
 * back to their own default.
 */
public final class ConfigConverter {
    private ConfigConverter() {
    }

    public static int toInteger(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            return Integer.parseInt(((String) value).trim());
        }
        throw new IllegalArgumentException("not a number: " + value);
    }

    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean(((String) value).trim());
        }
        throw new IllegalArgumentException("not a flag: " + value);
    }
}
