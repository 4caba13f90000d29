package unnamed;

/**
 * Features turned on step by step: a switch may be set for one organisation ("key_ORGID"), else the
 * feature's own switch decides, else the caller's default.
 */
public final class GrayFeatureManager {
    private static final GrayFeatureManager INSTANCE = new GrayFeatureManager();

    private GrayFeatureManager() {
    }

    public static GrayFeatureManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String key, long orgId, boolean def) {
        FeatureSwitchManager switches = FeatureSwitchManager.getInstance();
        return switches.isEnabled(key + "_" + orgId, switches.isEnabled(key, def));
    }
}
