/*
 * Reads face detection feature switches from remote configuration, with a local override in debug
 * builds. getSwitch is the lookup used by the named switches. isGlViewEnabled adds a device model
 * blocklist, and isVipUser reads a cloud setting in the main process only.
 */
package unnamed;

import android.os.Build;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

public final class FaceSwitches {
    public static boolean isBeautyClosed() {
        return getSwitch("swork","face_detect_beauty_close",false);
    }

    public static boolean isDecorateClosed() {
        return getSwitch("swork","face_detect_decorate_close_2",false);
    }

    public static boolean isNewCameraEnabled() {
        return getSwitch("swork","face_detect_enable_new_camera_v2",false);
    }


    /**
     * True only outside release mode and when the debug preference is set.
     */
    public static boolean isFaceDebugEnabled() {
        return Doraemon.getRunningMode() != Doraemon.MODE_RELEASE && PreferenceStore.getBoolean("cmd_face_detect_debug",false);
    }

    /**
     * Returns null, not defaultValue, when overriding is off, so getSwitch can tell "no override"
     * from an override of false. Both debug mode and the facebox_debug_enable flag must be on.
     */
    public static Boolean getDebugValue(String keys, boolean defaultValue) {
        if (isFaceDebugEnabled()) {
            boolean enable = PreferenceStore.readBoolean(Doraemon.getContext(),"facebox_debug_enable", false);
            if (enable) {
                return PreferenceStore.readBoolean(Doraemon.getContext(),keys,defaultValue);
            }
        }
        return null;
    }

    /**
     * Lookup order is the debug override, then MainModuleInterface.getInstance() in the main process or
     * ContactInterface.getInstance() in others. defaultValue is passed to each.
     */
    public static boolean getSwitch(String typ, String keys, boolean defaultValue) {
        Boolean debugValue = getDebugValue(keys, defaultValue);
        if (debugValue != null) {
            return debugValue.booleanValue();
        }
        if (Doraemon.isMainProcess()) {
            return MainModuleInterface.getInstance().getBoolean(typ, keys, defaultValue);
        }
        return ContactInterface.getInstance().getConfigBoolean(typ, keys, defaultValue);
    }

    /**
     * A switch that disables the GL view wins first. Otherwise the model is lowercased with spaces
     * turned into underscores and looked for as a substring of the unsupported list. "MI A1"
     * becomes "mi_a1", is found and gives false; a model that is part of a longer entry matches
     * too.
     */
    public static boolean isGlViewEnabled() {
        boolean enable = !getSwitch("swork","face_detect_disable_gl_view",false);
        if (enable && Build.MODEL != null) {
            String model = Build.MODEL.toLowerCase().replaceAll(" ", "_");
            String notSupportModel = null;
            if (Doraemon.isMainProcess()) {
                // The configured list is read only in the main process; elsewhere, or when none is
                // configured, the built-in list is used.
                notSupportModel = MainModuleInterface.getInstance().getConfig("swork","face_beauty_not_support_model",null);
            }
            if (notSupportModel == null) {
                notSupportModel = "lt26ii,lt29i,gt-i9268,gt-i8552,coolpad-5950,sm-g950f,vtr-al00,eva-tl00,mha-al00,was-al00,mi_a1,jsn-al00a,stf-al00,stf-al10,n1t,v1816a,lon-al00,nx549j";
            }
            return !notSupportModel.toLowerCase().contains(model);
        }
        return enable;
    }


    public static boolean isVerticalLockEnabled(){
        return getSwitch("swork","face_detect_enable_vertical_lock",true);
    }




    /**
     * Only the main process can answer. Other processes, a missing setting, a value parsed as 0 or
     * less, or any thrown error all give false.
     */
    public static boolean isVipUser() {
        try {
            if (Doraemon.isMainProcess()) {
                CloudSetting setting = IMEngine.getIMService(CloudSettingService.class).a(CloudSetting.SettingKeys.VIP_USER.getModule(),CloudSetting.SettingKeys.VIP_USER.getKey());
                if (setting == null) {
                    return false;
                }
                return BackgroundDetector.parseNumber(setting.getValue()) > 0;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /** Whether a failed recognition may ask for the pose check when the server enables it. */
    public static boolean isPoseDetectEnabled() {
        return getSwitch("swork", "face_detect_enable_pose", true);
    }

    public static boolean isAlipayPoseEnabled(){
        return getSwitch("swork","face_detect_alipay_pose",false);
    }

}
