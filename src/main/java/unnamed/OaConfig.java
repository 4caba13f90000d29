package unnamed;

/** The work tab's (OA) switches: the online config's values under their keys. */
public final class OaConfig {
    private static final OaConfig INSTANCE = new OaConfig();

    private OaConfig() {
    }

    public static OaConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return SwitchConfigManager.getInstance().getBoolean(key, defaultValue);
    }
}
