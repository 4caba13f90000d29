package unnamed;

/**
 * The rules that decide whether the app may put up its pop-ups now.
 */
public final class PopupRules {

    private PopupRules() {
    }

    /** Asked before a pop-up shows; false holds it back. */
    public interface Condition {
        boolean isAllowed();
    }
}
