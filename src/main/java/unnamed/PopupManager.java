package unnamed;

/**
 * The app's pop-up windows; a module (screen projection's privacy mode) may hold them back
 * through its condition.
 */
public final class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();

    /** Asked before a pop-up shows; null allows every pop-up. */
    public volatile PopupRules.Condition condition;

    private PopupManager() {
    }

    public static PopupManager getInstance() {
        return INSTANCE;
    }
}
