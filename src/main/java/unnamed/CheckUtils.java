package unnamed;

/** Checks of the arguments that a class cannot work without. */
public final class CheckUtils {
    private CheckUtils() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
