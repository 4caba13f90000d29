package unnamed;

/** The autofocus of the card scanner's camera. */
public final class AutoFocusHelper {
    private AutoFocusHelper() {
    }

    /** Told when an autofocus pass ends, with whether it focused. */
    public interface Callback {
        void onFocused(boolean isSuccess);
    }
}
