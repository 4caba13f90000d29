package unnamed;

/**
 * Types shared by the attendance popups.
 */
public final class PopupWindowHelper {
    private PopupWindowHelper() {
    }

    /** Told of the action a popup's user takes. */
    public interface ActionListener {
    }
}
