/*
 * Answers feature-gate questions for ding features by combining SwitchConfigManager switches,
 * ContactInterface settings, MainModuleInterface and ConfigInterface configuration, and the task
 * module state. Most checks read their sources on every call and log the result through
 * DingLogger; isMessageToGroupTask and canShowNewNotify instead cache their answer per current
 * user id in an AppRecordStore.
 */
package unnamed;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.task.base.interfaces.TaskInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

public final class DingGrayUtil {

    /**
     * Per-user Boolean caches keyed by uid, where a null lookup means not computed yet.
     */
    static AppRecordStore<Boolean> messageToGroupTaskCache = new AppRecordStore<>();
    static AppRecordStore<Boolean> meetingSignInCache = new AppRecordStore<>();
    static AppRecordStore<Boolean> eCreateDingCache = new AppRecordStore<>();
    static AppRecordStore<Boolean> newNotifyCache = new AppRecordStore<>();

    /**
     * The first call for a uid stores the server switch (default true) AND the contact flag
     * ding_grouptaskV2 (default false); later calls for that uid do not read either source again,
     * while another uid gets its own entry.
     */
    public static boolean isMessageToGroupTask(){
        boolean ret = false;
        long uid = UserAccountManager.getInstance().getCurrentUid();
        if(messageToGroupTaskCache.get(uid,null)==null){
            boolean fFLoagOn = SwitchConfigManager.getInstance().getBoolean("f_ding_message_to_task_relate_group",true);
            boolean cFlagOn = ContactInterface.getInstance().getBoolean("ding_grouptaskV2",false);
            messageToGroupTaskCache.put(uid,(fFLoagOn && cFlagOn));
            DingLogger.log("[DingGrayUtil] isMessageToGroupTask messageToTaskGroupFeatureFlag=" , String.valueOf(fFLoagOn), ", messageToGroupTaskCompanyFlag=" , String.valueOf(cFlagOn));
        }
        // If nothing was stored for the uid, the result stays false.
        if(messageToGroupTaskCache.get(uid,null)!=null){
            DingLogger.log("[DingGrayUtil] isMessageToGroupTask:" , String.valueOf(messageToGroupTaskCache.get(uid,null)));
            ret =  messageToGroupTaskCache.get(uid,null);
        }

        return ret;
    }

    /**
     * Not cached: the contact setting (default false) and the switch (default true) must both be
     * on.
     */
    public static boolean isMeetingSmartDeviceSignIn(){

        boolean configOn = ContactInterface.getInstance().getBooleanSetting("device_meeting_signin_enable",false);
        boolean featureOn = SwitchConfigManager.getInstance().getBoolean("f_ding_meeting_device_signin_enable", true);
        DingLogger.log("[DingGrayUtil] isMeetingSmartDeviceSignIn, configOn:" , String.valueOf(configOn), ", featureOn:" , String.valueOf(featureOn));
        return (configOn && featureOn);
    }

    /**
     * Always returns false.
     */
    public static boolean isFeatureDisabled(){
        return false;
    }

    /**
     * Same per-uid caching as isMessageToGroupTask, but with one switch that defaults to true.
     */
    public static boolean canShowNewNotify(){
        boolean ret  = false;
        long uid = UserAccountManager.getInstance().getCurrentUid();
        if(newNotifyCache.get(uid,null)==null){
            boolean fFeatureFlag = SwitchConfigManager.getInstance().getBoolean("f_ding_new_notify_card",true);
            newNotifyCache.put(uid,fFeatureFlag);
            DingLogger.log("[DingGrayUtil] canShowNewNotify fFeatureFlag=" , String.valueOf(fFeatureFlag));
        }
        if(newNotifyCache.get(uid,null)!=null){
            ret =  newNotifyCache.get(uid,null);
        }
        return ret;
    }

    /**
     * These single-switch checks read SwitchConfigManager on each call with true as the default
     * argument.
     */
    public static boolean isQrcodeShowLogo(){
        return SwitchConfigManager.getInstance().getBoolean("f_ding_qrcode_show_logo",true);
    }

    public static boolean canShowRecurRule(){
        boolean ret = SwitchConfigManager.getInstance().getBoolean("f_ding_recur_rule_show",true);
        DingLogger.log("[DingGrayUtil] canShowRecurRule" , String.valueOf(ret));
        return ret;
    }

    public static boolean isNewDingCardDefaultUnconfirmed() {
        return SwitchConfigManager.getInstance().getBoolean("f_new_ding_card_default_unconfirmed", true);
    }

    public static boolean shouldRecycleAndFocusFilterByMeeting() {
        return SwitchConfigManager.getInstance().getBoolean("f_should_recycle_and_focus_filter_by_meeting", true);
    }

    public static boolean isECreateDing(){
        boolean ret  = false;
        boolean fFeatureFlag = SwitchConfigManager.getInstance().getBoolean("f_ding_e_create_ding",true);
        DingLogger.log("[DingGrayUtil] isECreateDing, featureOn:" , String.valueOf(fFeatureFlag));
        ret = fFeatureFlag;

        return ret;
    }

    /**
     * Needs both the new_e_ding_detail module config, taken as false when MainModuleInterface is
     * unavailable, and the switch.
     */
    public static boolean isEDingDetail(){
        boolean ret  = false;
        boolean cFeatureFlag = false;
        MainModuleInterface moduleInterface = MainModuleInterface.getInstance();
        if (moduleInterface != null) {
            cFeatureFlag = moduleInterface.getBoolean("ding", "new_e_ding_detail", false);
        }
        boolean fFeatureFlag = SwitchConfigManager.getInstance().getBoolean("f_ding_e_ding_detail",true);
        DingLogger.log("[DingGrayUtil] isEDingDetail, configOn:" , String.valueOf(cFeatureFlag), ", featureOn:" , String.valueOf(fFeatureFlag));
        ret = (cFeatureFlag && fFeatureFlag);

        return ret;
    }

    public static boolean isDingMonitor(){
        boolean ret  = false;
        boolean fFeatureFlag = SwitchConfigManager.getInstance().getBoolean("f_ding_monitor",true);
        ret = fFeatureFlag;

        return ret;
    }
    
    public static boolean isDingImRightNow() {
        boolean enable = SwitchConfigManager.getInstance().getBoolean("f_ding_im_right_now", true);
        return enable;
    }

    public static boolean isNewRemindStyle(){
        boolean enable = SwitchConfigManager.getInstance().getBoolean("f_ding_new_remind_style", true);
        return enable;
    }

    /**
     * The module config defaults to true, but the result is false when MainModuleInterface itself
     * is unavailable.
     */
    public static boolean isBatchConfirmDingsEnable() {
        boolean ret = false;
        MainModuleInterface moduleInterface = MainModuleInterface.getInstance();
        if (moduleInterface != null) {
            ret = moduleInterface.getBoolean("ding", "f_batch_confirm_dings_enable", true);
        }
        return ret;
    }

    /**
     * True only when the customize task_modul flag is on and the new task module is not enabled.
     */
    public static boolean isTaskModuleEnabled() {
        boolean enabled = false;
        MainModuleInterface moduleInterface = MainModuleInterface.getInstance();
        if (moduleInterface != null) {
            enabled = moduleInterface.getBoolean("customize", "task_modul", false)
                    && !TaskInterface.getInstance().isNewTaskModuleEnabled();
        }
        return enabled;
    }

    /**
     * Defaults to false, unlike the other ConfigInterface checks here, which default to true.
     */
    public static boolean isDingTabV3Enable(){
        boolean isEnable = ConfigInterface.getInstance().getBoolean(ConfigKey.DING_TAB_V3_ENABLE,false);
        DingLogger.log("[DingGrayUtil]isDingTabV2Enable:",String.valueOf(isEnable));
        return isEnable;
    }

    public static boolean isTabV3FloatingMenuChangeEnable(){
        boolean isEnable = ConfigInterface.getInstance().getBoolean(ConfigKey.TAB_V3_FLOATING_MENU_CHANGE,true);
        DingLogger.log("[DingGrayUtil]isDingTabV2FloatingMenuChangeEnable:",String.valueOf(isEnable));

        return isEnable;
    }

    public static boolean isDingPopupGoDetail(){
        boolean isEnable = ConfigInterface.getInstance().getBoolean(ConfigKey.DING_POPUP_GO_DETAIL,true);
        return isEnable;
    }

    /**
     * The task side counts as present whenever the new task module is off, so this is true if any
     * dings exist or that module is disabled.
     */
    public static boolean isShowDingOrTask() {
        boolean isDingExist = !DingInterface.getInstance().hasNoDings();
        boolean isTaskExist = !TaskInterface.getInstance().isNewTaskModuleEnabled();
        DingLogger.log("[DingGrayUtil]isShowDingOrTask: isDingExist=",
                String.valueOf(isDingExist), ", isTaskExist=", String.valueOf(isTaskExist));

        return isDingExist || isTaskExist;
    }

}
