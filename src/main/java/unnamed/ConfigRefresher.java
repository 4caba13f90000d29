package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/** Tells the app's screens that the organisation config changed (the home screen reloads its switches). */
public final class ConfigRefresher {
    private ConfigRefresher() {
    }

    public static void refresh() {
        if (AppContextHolder.getInstance().getApplication() != null) {
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplication()).sendBroadcast(new Intent("action_config_switch_key_ready"));
        }
    }
}
