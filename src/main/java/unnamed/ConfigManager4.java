package unnamed;

/** Grouped config switches: the feature switch "group_key", else the caller's default. */
public final class ConfigManager4 {
    private static final ConfigManager4 INSTANCE = new ConfigManager4();

    private ConfigManager4() {
    }

    public static ConfigManager4 getInstance() {
        return INSTANCE;
    }

    public static boolean getBoolean(String group, String key, boolean def) {
        return FeatureSwitchManager.getInstance().isEnabled(group + "_" + key, def);
    }
}
