package unnamed;

/**
 * The web runtime's experiment switches (keys such as "hybrid_..."), read from the app's feature
 * switches; a switch that was never set reads as the caller's default.
 */
public final class AbSwitch {
    private static final AbSwitch INSTANCE = new AbSwitch();

    private AbSwitch() {
    }

    public static AbSwitch getInstance() {
        return INSTANCE;
    }

    public static AbSwitch init() {
        return INSTANCE;
    }

    public static void ensureInit() {
        FeatureSwitchManager.getInstance();
    }

    public static boolean isEnabled(String key, boolean def) {
        return FeatureSwitchManager.getInstance().isEnabled(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return isEnabled(key, def);
    }

    public boolean isOpen(String key, boolean def) {
        return isEnabled(key, def);
    }
}
