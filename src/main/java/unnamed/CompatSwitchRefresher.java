package unnamed;

import android.content.Context;

/** Copies the compatibility switches of the online config into the preferences that start-up reads. */
public final class CompatSwitchRefresher {
    private CompatSwitchRefresher() {
    }

    public static void refresh() {
        Context context = AppContextHolder.getInstance().getApplication();
        if (context == null) {
            return;
        }
        context.getSharedPreferences("RomCompat", Context.MODE_PRIVATE).edit()
                .putBoolean("f_compat_webview_crash", SwitchConfigManager.getInstance().getBoolean("f_compat_webview_crash", true))
                .apply();
    }
}
