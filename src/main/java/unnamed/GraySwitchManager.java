package unnamed;

/**
 * The mini-app runtime's gray-release switches (keys such as "mini_app_..." and "rollback_..."),
 * read from the app's feature switches; a switch never set reads as the caller's default (off for
 * isEnabled).
 */
public final class GraySwitchManager {
    private static final GraySwitchManager INSTANCE = new GraySwitchManager();

    private GraySwitchManager() {
    }

    public static GraySwitchManager getInstance() {
        return INSTANCE;
    }

    public boolean getFlag(String key, boolean def) {
        return FeatureSwitchManager.getInstance().isEnabled(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return getFlag(key, def);
    }

    public boolean isEnabled(String key) {
        return getFlag(key, false);
    }
}
