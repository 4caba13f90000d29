package unnamed;

import android.content.Intent;

/** Tells the app's screens that the organisation config changed (the home screen reloads its switches). */
public final class ConfigRefresher {
    private ConfigRefresher() {
    }

    public static void refresh() {
        if (AppContextHolder.getInstance().getApplication() != null) {
            et.a(AppContextHolder.getInstance().getApplication()).a(new Intent("action_config_switch_key_ready"));
        }
    }
}
