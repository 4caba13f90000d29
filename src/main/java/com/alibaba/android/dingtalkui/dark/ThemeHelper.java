/*
 * Keeps the app's light or dark theme choice in static state and pushes it into AppCompat's
 * default night mode and into the application context's resource configuration. themePreference
 * holds the requested mode ("light", "dark" or "default"), currentTheme holds the resolved "light"
 * or "dark", and systemUiMode holds the last system Configuration.uiMode. setSystemUiMode should
 * run before applyTheme with "default", since that case resolves from the stored system mode. An
 * optional ThemeInterface, when set, supplies getTheme and is told of each setTheme and applyTheme
 * call.
 */
package com.alibaba.android.dingtalkui.dark;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ResourceUtils;
import unnamed.ThemeInterface;

public final class ThemeHelper {

    /**
     * The requested mode as last passed to applyTheme; getTheme returns it only when no
     * ThemeInterface is set.
     */
    private static String themePreference = "light";
    private static String currentTheme = "light";
    /**
     * Last system uiMode recorded by setSystemUiMode. It stays 0 until then, which masks to
     * UI_MODE_NIGHT_UNDEFINED and so resolves "default" to light.
     */
    private static int systemUiMode;
    private static ThemeInterface themeInterface;

    /**
     * 设置自定义的主题接口
     */
    public static void setThemeInterface(@NonNull ThemeInterface themeInterface) {
        ThemeHelper.themeInterface = themeInterface;
    }

    /**
     * 获取当前生效的主题明暗，值为"dark"/"light"
     */
    @DarkTheme
    public static String getCurrentTheme() {
        return currentTheme;
    }

    /**
     * 获取主题指定的主题信息，值为"dark"/"light"/"default"
     */
    public static String getTheme() {
        if (themeInterface != null) {
            return themeInterface.getTheme();
        }
        return themePreference;
    }

    /**
     * A null configuration leaves the stored mode unchanged. Because this overwrites the stored
     * mode, hasNightModeChanged must be called with the new uiMode before this, or it compares the
     * value with itself.
     */
    public static void setSystemUiMode(Configuration newConfig) {
        if (null != newConfig) {
            ThemeHelper.systemUiMode = newConfig.uiMode;
        }
    }

    /**
     * 设置主题
     */
    public static void setTheme(String theme) {
        // The local theme is applied first, so the interface's applyTheme callback runs before its
        // setTheme callback.
        applyTheme(theme);
        if (themeInterface != null) {
            themeInterface.setTheme(theme);
        }
    }

    /**
     * 应用主题配置，会根据系统的 Ui Mode 状况修改当前生效的主题
     */
    public static void applyTheme(String theme) {
        // The preference is stored even for unknown strings; a null theme throws
        // NullPointerException at the String switch after this assignment.
        themePreference = theme;
        switch (theme) {
            case "dark": {
                currentTheme = "dark";
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            }
            case "light": {
                currentTheme = "light";
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            }
            case "default": {
                // For "default", the night bits of the stored system mode pick the result; for
                // example, a uiMode of 0x21 masks with 0x30 to 0x20, UI_MODE_NIGHT_YES, and gives
                // dark.
                switch (systemUiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_YES: {
                        currentTheme = "dark";
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        break;
                    }
                    case Configuration.UI_MODE_NIGHT_NO: {
                        currentTheme = "light";
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        break;
                    }
                    case Configuration.UI_MODE_NIGHT_UNDEFINED: {
                        currentTheme = "light";
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        break;
                    }
                    // A masked value of 0x30 matches no constant: night mode is forced off, but
                    // currentTheme keeps its previous value.
                    default: {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        break;
                    }
                }
                break;
            }
            // Unknown theme strings force night mode off without changing currentTheme.
            default: {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            }
        }

        // The application context's resources are updated too, so resources resolved through
        // ResourceUtils.appContext follow the same night bits.
        applyThemeToContext(ResourceUtils.appContext, theme);

        if (themeInterface != null) {
            themeInterface.applyTheme(theme);
        }
    }

    /**
     * 修改全局 context 的 theme
     */
    public static void updateContextTheme(String theme) {
        applyThemeToContext(ResourceUtils.appContext, theme);
    }

    /**
     * 应用主题到指定的 context
     */
    public static void applyThemeToContext(Context context, String theme) {
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null) {
                    // Only the device-type bits are kept before the night bits are ORed in; for
                    // example, a uiMode of 0x21 with "light" gives 0x01 | 0x10 = 0x11.
                    int uiMode = configuration.uiMode & Configuration.UI_MODE_TYPE_MASK;
                    switch (theme) {
                        case "light":
                            uiMode |= Configuration.UI_MODE_NIGHT_NO;
                            break;
                        case "dark":
                            uiMode |= Configuration.UI_MODE_NIGHT_YES;
                            break;
                        case "default":
                            // For "default", the whole recorded system mode replaces the value,
                            // type bits included; any other string leaves only the type bits with
                            // night undefined.
                            uiMode = systemUiMode;
                            break;
                    }
                    configuration.uiMode = uiMode;
                    // Writes the edited configuration back into this context's Resources, which is
                    // how later resource lookups see the new night bits.
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            }
        }
    }

    /**
     * 当前的主题是暗色
     */
    public static boolean isDarkTheme() {
        // currentTheme is only ever assigned "dark" or "light", and TextUtils.equals also
        // tolerates null.
        return TextUtils.equals("dark", currentTheme);
    }

    /**
     * 当前的系统主题是暗色
     */
    public static boolean isDarkUiMode() {
        return isDarkMode(systemUiMode);
    }

    /**
     * 检查 ui mode 指定是否暗色
     */
    public static boolean isDarkMode(int uiMode) {
        // Only the night bits count; the unmatched masked value 0x30 is treated as not dark as
        // well.
        switch (uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            default:
                return false;
        }
    }

    /**
     * 当前是否支持使用暗色主题，Android Q 之前都不支持
     */
    public static boolean supportsDarkMode() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /**
     * Only dark versus not dark is compared, so a move between UI_MODE_NIGHT_NO and UNDEFINED is
     * not reported. It reads the stored mode, so call it before setSystemUiMode records the new
     * one.
     */
    public static boolean hasNightModeChanged(int newUiMode) {
        boolean checkIsDark = isDarkMode(newUiMode);
        boolean checkIsDarkBefore = isDarkMode(systemUiMode);
        return checkIsDark != checkIsDarkBefore;
    }

    /**
     * These are source-only lint constraints: ThemeMode lists the requested modes, and DarkTheme
     * lists the resolved values returned by getCurrentTheme.
     */
    @StringDef({"light", "dark", "default"})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThemeMode{}

    @StringDef({"light", "dark"})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DarkTheme{}

}
