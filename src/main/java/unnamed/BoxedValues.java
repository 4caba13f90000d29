package unnamed;

/** Reads of boxed values of the back end's answers, with a default for null. */
public final class BoxedValues {
    private BoxedValues() {
    }

    public static boolean getBoolean(Boolean value, boolean defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static long getValue(Long value, long defaultValue) {
        return value == null ? defaultValue : value;
    }
}
