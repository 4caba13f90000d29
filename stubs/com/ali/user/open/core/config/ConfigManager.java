// Stand-in for the member SDK's ConfigManager: the app key index and language the SDK uses.
package com.ali.user.open.core.config;

import java.util.Locale;

public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();
    private static int appKeyIndex;
    private static int envIndex;

    private Locale language = Locale.getDefault();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static void setAppKeyIndex(int keyIndex, int environmentIndex) {
        appKeyIndex = keyIndex;
        envIndex = environmentIndex;
    }

    public void setLanguage(Locale locale) {
        if (locale != null) {
            this.language = locale;
        }
    }
}
