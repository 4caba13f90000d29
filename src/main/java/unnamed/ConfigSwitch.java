package unnamed;

import android.content.Context;

/**
 * Switches of the contact, location and mini-app screens, kept with the app's feature switches.
 */
public final class ConfigSwitch {
    private ConfigSwitch() {
    }

    private static boolean flag(String name, boolean def) {
        return FeatureSwitchManager.getInstance().isEnabled(name, def);
    }

    public static boolean isEnabled(String name, boolean def) {
        return flag(name, def);
    }

    public static boolean isNewCreateOrgEnabled() {
        return flag("user_create_org_new", true);
    }

    /** The smart-invite settings that the invite page is opened with (empty: its defaults). */
    public static String getInviteConfig() {
        return AppContextHolder.getContext().getSharedPreferences(FeatureSwitchManager.PREFS, Context.MODE_PRIVATE)
                .getString("user_smart_invite_config", "");
    }

    /** Maps are shown with the map of the device's region; the global map is off unless switched on. */
    public static boolean isOn(Context context) {
        return flag("location_global_map", false);
    }

    public static boolean isGoogleMapAvailable(Context context) {
        return isOn(context);
    }

    /**
     * Runs a chat's task (scene 1: forwarding a message of the chat, group or single, into the target
     * conversation) while the chat's screen lives.
     */
    public static void checkAndRun(android.app.Activity activity, int scene, boolean groupChat,
                                   com.alibaba.wukong.im.Conversation target, Runnable task) {
        if (task != null && AppUtils.isActivityAlive(activity)) {
            task.run();
        }
    }
}
