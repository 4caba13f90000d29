package unnamed;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;

/** The web runtime's settings: the colour scheme pages are drawn in and its cloud switches. */
public final class WebRuntimeSettings {
    private WebRuntimeSettings() {
    }

    /** "dark" while the app shows its dark theme, else "light". */
    public static String getColorScheme() {
        return ThemeHelper.isDarkTheme() ? "dark" : "light";
    }

    public static boolean getBoolean(String key, boolean def) {
        return ConfigSwitch.isEnabled(key, def);
    }
}
