/*
 * Answers feature-gate questions for live features by combining switches from SwitchConfigManager,
 * ContactInterface and MainModuleInterface, dt_live cloud settings from CloudSettingManager, the
 * running mode and the device API level. Every method reads current values on each call and caches
 * nothing. isAnchorGrayEnabled feeds both isLiveEntryVisible and getOverseaLiveBlockedField, and
 * when it is on it decides their result without the other checks.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.Conversation;

public final class LiveFeatureSwitch {

    /**
     * Returns false unless the conversation type is 2 and f_live_anchor_enabled is on. The API
     * level must be above 14 for the replay list and above 20 otherwise, unless
     * f_live_anchor_disable_low_version is off. Once past those checks, the gray-anchor setting
     * alone makes the entry visible.
     */
    public static boolean isLiveEntryVisible(Conversation conversation, boolean isForReplayList) {
        boolean visible = false;

        if (conversation != null && conversation.type() == 2){
            if (SwitchConfigManager.getInstance().getBoolean("f_live_anchor_enabled", true)){
                boolean versionSupported;
                if (isForReplayList) {
                    versionSupported = Build.VERSION.SDK_INT > 14;
                } else {
                    versionSupported = Build.VERSION.SDK_INT > 20;
                }

                if (versionSupported || !SwitchConfigManager.getInstance().getBoolean("f_live_anchor_disable_low_version", true)) {
                    if (isAnchorGrayEnabled()) {
                        visible = true;
                    } else {
                        boolean isRelease = Doraemon.getRunningMode() == Doraemon.MODE_RELEASE;
                        // In release mode, lv_entry_disabled hides the entry. In any other mode
                        // that switch is not consulted.
                        if (!(isRelease && ContactInterface.getInstance().isSwitchOn("lv_entry_disabled", false))) {
                            if (SwitchConfigManager.getInstance().getBoolean("f_live_disable_live_oversea", true)) {
                                Context context = AppContextHolder.getInstance().getContext();
                                // When the oversea switch is on and ContactInterface.a(context,
                                // false, true) returns true, im_foreign_live_enable alone decides
                                // the result, and the switches below are skipped.
                                if (ContactInterface.getInstance().a(context, false, true)) {
                                    return ContactInterface.getInstance().isSwitchOn("im_foreign_live_enable", false);
                                }
                            }
                            // Otherwise either lv_entry_full_enable, which is on by default, or
                            // live_enabled makes the entry visible.
                            visible = ContactInterface.getInstance().isSwitchOn("lv_entry_full_enable", true)
                                    || ContactInterface.getInstance().isSwitchOn("live_enabled", false);
                        }
                    }
                }
            }
        }

        return visible;
    }

    
    /**
     * Allowed unless the conversation's groupLiveAuthority extension equals "1". A null extension
     * counts as allowed; a null conversation as not allowed.
     */
    public static boolean isGroupLiveAllowed(Conversation conversation) {
        boolean allowed = false;
        if (conversation != null) {
            String key = "groupLiveAuthority";
            String disabledValue = "1";
            // IM 扩展字段 groupLiveAuthority
            String authority = conversation.extension(key);
            if (!TextUtils.equals(disabledValue, authority)) {
                allowed = true;
            }
        }

        return allowed;
    }

    /**
     * True when gray anchor is on. Otherwise it is false exactly when ContactInterface.a(context,
     * false, true) returns true.
     */
    public static boolean getOverseaLiveBlockedField() {
        boolean result = true;
        if (!isAnchorGrayEnabled()) {
            Context context = AppContextHolder.getInstance().getContext();
            ContactInterface contactInterface = ContactInterface.getInstance();

            if (contactInterface.a(context, false, true)) {
                result = false;
            }
        }
        return result;
    }

    
    /**
     * The minimum API level comes from the dt_live hd_min_sdk setting, or 23 when that is empty;
     * for example, "26" on API 24 gives false. A value that fails to parse throws before the
     * comparison, so the result stays true whatever the API level.
     */
    public static boolean isHdLiveSupported() {
        boolean supported = true;

        String value = CloudSettingManager.getInstance().getSetting("dt_live", "hd_min_sdk");
        int minSdk = 23;

        try {
            if (!TextUtils.isEmpty(value)) {
                minSdk = Integer.valueOf(value);
            }

            if (Build.VERSION.SDK_INT < minSdk) {
                supported = false;
            }
        } catch (Exception e) {
        }

        return supported;
    }

    public static boolean isFaceBeautyEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("f_live_face_beauty", true);
    }

    /**
     * Follows the same rule as isHdLiveSupported, using the hd_beauty_min_sdk setting and a
     * default of 24.
     */
    public static boolean isHdBeautySupported() {
        boolean supported = true;
        String value = CloudSettingManager.getInstance().getSetting("dt_live", "hd_beauty_min_sdk");
        int minSdk = 24;

        try {
            if (!TextUtils.isEmpty(value)) {
                minSdk = Integer.valueOf(value);
            }
            if (Build.VERSION.SDK_INT < minSdk) {
                supported = false;
            }
        } catch (Exception e) {
        }

        return supported;
    }

    /**
     * Always on in debug mode. Otherwise either link-mic switch turns it on; both default to off.
     */
    public static boolean isLinkMicEnabled() {
        return Doraemon.getRunningMode() == Doraemon.MODE_DEBUG
                || ContactInterface.getInstance().isSwitchOn("im_link_mic_enable_new", false)
                || ContactInterface.getInstance().isSwitchOn("im_link_mic_anchor_enable_v2", false);
    }

    
    /**
     * On only when the dt_live gray_anchor setting is exactly "1"; a null or any other value means
     * off.
     */
    public static boolean isAnchorGrayEnabled() {
        boolean enabled = false;
        CloudSettingManager settingManager = CloudSettingManager.getInstance();
        String value = settingManager.getSetting("dt_live", "gray_anchor");
        String enabledValue = "1";
        boolean matches = TextUtils.equals(enabledValue, value);
        if (matches) {
            enabled = true;
        }

        return enabled;
    }

    /**
     * Debug mode forces this on. Otherwise the im group's lv_createpage_records value decides,
     * defaulting to off.
     */
    public static boolean isCreateRecordsEnabled() {
        return Doraemon.getRunningMode() == Doraemon.MODE_DEBUG
                || MainModuleInterface.getInstance().getBoolean("im", "lv_createpage_records", false);
    }

    public static boolean isCommentDegraded() {
        boolean degraded = false;
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        boolean value = mainModule.getBoolean("im", "live_comment_degrade", false);
        if (value)
            degraded = true;

        return degraded;
    }

    public static boolean isConversationMiniAppEnabled() {
        boolean enabled = false;
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        boolean value = mainModule.getBoolean("live", "conversation_entrance_miniapp_enabled", false);
        if (value)
            enabled = true;

        return enabled;
    }

    /**
     * A null or empty key returns false without any lookup. Any other key is read from the live
     * group with a default of false.
     */
    public static boolean isLiveFlagEnabled(@Nullable String key) {
        boolean enabled = false;
        boolean isEmpty = TextUtils.isEmpty(key);
        if (!isEmpty) {
            MainModuleInterface mainModule = MainModuleInterface.getInstance();
            enabled = mainModule.getBoolean("live", key, false);
        }

        return enabled;
    }
}
