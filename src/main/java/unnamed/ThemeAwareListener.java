package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.pnf.dex2jar3;

public abstract class ThemeAwareListener implements CustomThemeManager.ThemeListener {
    private CustomThemeObject appliedTheme;

    public final void registerListener() {
        CustomThemeManager.getInstance().addListener(this);
        // apply the theme that is already loaded
        refreshTheme();
    }

    public void refreshTheme() {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        final CustomThemeObject newTheme = CustomThemeManager.getInstance().currentTheme;
        // Themes with the same mediaId count as equal even as different objects, for example when
        // prepareTheme parses the same installed theme again.
        if (newTheme == appliedTheme
                || (newTheme != null && appliedTheme != null
                && TextUtils.equals(newTheme.mediaId, appliedTheme.mediaId))) {
            // no need to update.
            return;
        }

        // If updateTheme returns false, appliedTheme is kept, so the next refresh tries again.
        if (updateTheme(newTheme)) {
            appliedTheme = newTheme;
        }
    }

    /**
     * update theme for UI.
     *
     * @param newTheme new theme info, null when the theme was cleared.
     * @return true if the theme is been applied.
     */
    public abstract boolean updateTheme(CustomThemeObject newTheme);

    /**
     * Download events are ignored; only onThemeChanged, which follows prepareTheme or a clear,
     * updates the UI.
     */
    @Override
    public final void onThemeDownloaded(long orgId) {}

    @Override
    public final void onThemeChanged() {
        refreshTheme();
    }
}
