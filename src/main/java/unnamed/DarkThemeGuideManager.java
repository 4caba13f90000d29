package unnamed;

import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsDialog;

/** The one-time dialog that offers the dark theme on the home screen. */
public final class DarkThemeGuideManager {
    public AdsDialog dialog;

    public static final class Holder {
        private static final DarkThemeGuideManager INSTANCE = new DarkThemeGuideManager();

        public static DarkThemeGuideManager getInstance() {
            return INSTANCE;
        }
    }

    /** Marks the guide as shown, so it is offered once. */
    void markShown() {
        PreferenceStore.getPreferences(ResourceUtils.context).edit().putBoolean("pref_home_show_theme_guide", false).apply();
    }

    void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
