/*
 * Reads each conference feature switch as a boolean from SwitchConfigManager under a fixed
 * "tele_conf_" key, and hands getBoolean a default for when the config gives none. Thirteen
 * switches default to on; the system-call switch and both XPN switches default to off. The class
 * keeps no state: every check calls getBoolean again.
 */
package unnamed;

/**
 * Feature switches of phone and video conferences, read from the app's config
 * ({@link SwitchConfigManager}) under their own keys, with the default of a normal build.
 */
public final class CallFeatureSwitch {

    private CallFeatureSwitch() {
    }

    /**
     * The key must match the config's name exactly, because changing one string changes which
     * setting is read. The def argument is the fallback handed to getBoolean.
     */
    private static boolean on(String key, boolean def) {
        return SwitchConfigManager.getInstance().getBoolean(key, def);
    }

    /** The conference engine starts at app start. */
    public static boolean isEnabled() {
        return on("tele_conf_engine_init_enabled", true);
    }

    public static boolean isHostHidingEnabled() {
        return on("tele_conf_host_hiding_enabled", true);
    }

    public static boolean isJoinInfoEnabled() {
        return on("tele_conf_join_info_enabled", true);
    }

    public static boolean isMoziConfEnabled() {
        return on("tele_conf_mozi_conf_enabled", true);
    }

    public static boolean isMoziVideoEnabled() {
        return on("tele_conf_mozi_video_enabled", true);
    }

    public static boolean isNewActionSheetEnabled() {
        return on("tele_conf_new_action_sheet_enabled", true);
    }

    public static boolean isNewEngineDefault() {
        return on("tele_conf_new_engine_default", true);
    }

    public static boolean isNewVideoConfEnabled() {
        return on("tele_conf_new_video_conf_enabled", true);
    }

    public static boolean isPreCreateEnabled() {
        return on("tele_conf_pre_create_enabled", true);
    }

    public static boolean isPreJoinEnabled() {
        return on("tele_conf_pre_join_enabled", true);
    }

    /**
     * Off unless the config turns it on; this is one of the three switches here whose default is
     * false.
     */
    public static boolean isSysCallEnabled() {
        return on("tele_conf_sys_call_enabled", false);
    }

    public static boolean isUserRefreshEnabled() {
        return on("tele_conf_user_refresh_enabled", true);
    }

    public static boolean isVibrateEnabled() {
        return on("tele_conf_vibrate_enabled", true);
    }

    public static boolean isVoipConfEnabled() {
        return on("tele_conf_voip_conf_enabled", true);
    }

    /**
     * XPN has two separate keys, enabled and supported. Both default to false, and each has to be
     * turned on by itself.
     */
    public static boolean isXpnEnabled() {
        return on("tele_conf_xpn_enabled", false);
    }

    public static boolean isXpnSupported() {
        return on("tele_conf_xpn_supported", false);
    }
}
