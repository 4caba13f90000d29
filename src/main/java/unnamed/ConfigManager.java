package unnamed;

import java.util.Locale;

/**
 * The settings handed to the member (third-party account) login before it starts: the language
 * of its pages, and which of its app keys the app uses in each environment.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private static final int[] APP_KEY_INDEX = new int[3];

    private volatile Locale language = Locale.getDefault();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The app key at {@code index} is used in the environment {@code env} (0 online, 1 pre, 2 daily). */
    public static void setAppKeyIndex(int env, int index) {
        if (env >= 0 && env < APP_KEY_INDEX.length) {
            APP_KEY_INDEX[env] = index;
        }
    }

    public void setLanguage(Locale locale) {
        if (locale != null) {
            language = locale;
        }
    }
}
