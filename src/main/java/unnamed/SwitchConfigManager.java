package unnamed;

/**
 * The app's config switches ("f_..." keys), read from the feature switches that the app keeps in
 * its shared preferences; a switch that was never set reads as the caller's default (off when
 * none is given). Callers name the read in several ways; each name is kept.
 */
public final class SwitchConfigManager {
    private static final SwitchConfigManager INSTANCE = new SwitchConfigManager();

    private SwitchConfigManager() {
    }

    public static SwitchConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean def) {
        return FeatureSwitchManager.getInstance().isEnabled(key, def);
    }

    public boolean isEnabled(String key, boolean def) {
        return getBoolean(key, def);
    }

    public boolean isEnabled(String key) {
        return getBoolean(key, false);
    }

    public boolean isSwitchOn(String key, boolean def) {
        return getBoolean(key, def);
    }

    public boolean getBooleanConfig(String key, boolean def) {
        return getBoolean(key, def);
    }

    public boolean isEnabledOrDefault(String key, boolean def) {
        return getBoolean(key, def);
    }

    public boolean isFeatureOpen(String key, boolean def) {
        return getBoolean(key, def);
    }

    public boolean isFeatureOn(String key, boolean def) {
        return getBoolean(key, def);
    }
}
