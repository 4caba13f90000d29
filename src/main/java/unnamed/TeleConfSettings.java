package unnamed;

import android.content.Context;

/** The conference settings that this device keeps: whether incoming calls alert through push (on unless turned off). */
public final class TeleConfSettings {
    static final String PREFS = "tele_conf_settings";

    private TeleConfSettings() {
    }

    public static boolean isXpnAlertOn() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("xpn_alert_on", true);
    }
}
