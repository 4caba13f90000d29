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

    public static boolean isEnabled(String key) {
        return INSTANCE.getFlag(key, false);
    }

    /** The switches live in the app's preferences, which need no loading. */
    public static void ensureInit() {
    }

    public static boolean getGraySwitch(String key) {
        return isEnabled(key);
    }

    public static boolean isSwitchOn(String key) {
        return isEnabled(key);
    }

    public static boolean isSwitchOn(String key, boolean def) {
        return INSTANCE.getFlag(key, def);
    }

    /** A rollback switch: on only when it was set on. */
    public static boolean getRollbackSwitch(String key) {
        return isEnabled(key);
    }

    /** A switch's text value (such as a JSON list of app ids), or the default when it has none. */
    public static String getValue(String key, String def) {
        android.content.Context context = com.alibaba.android.rimet.LauncherApplication.getInstance();
        if (context == null) {
            return def;
        }
        try {
            return context.getSharedPreferences(FeatureSwitchManager.PREFS, android.content.Context.MODE_PRIVATE)
                    .getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }
}
