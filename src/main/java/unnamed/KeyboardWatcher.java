package unnamed;

/**
 * Watches whether the soft keyboard is up.
 */
public final class KeyboardWatcher {
    private KeyboardWatcher() {
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
