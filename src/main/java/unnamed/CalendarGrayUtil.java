/*
 * Answers calendar feature-availability questions by reading switches from several sources: user
 * settings via ContactInterface, SwitchConfigManager switches, MainModuleInterface config and
 * ConfigInterface config. Several checks also require ContactInterface to report an internal user,
 * or depend on whether other modules are present. Six of the checks store their answer in an
 * AppRecordStore keyed by an account id, so later calls for that account return the stored Boolean
 * without repeating the lookups. The other checks read their sources on every call, and many of
 * them log the values they used.
 */
package unnamed;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.task.base.interfaces.TaskInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.auth.AuthService;

/**
 * 日历灰度控制
 */
public final class CalendarGrayUtil {

    /**
     * Each of these stores backs exactly one method below; a null lookup result is treated as no
     * answer stored yet.
     */
    private static AppRecordStore<Boolean> readMailFolderCache = new AppRecordStore<Boolean>();

    private static AppRecordStore<Boolean> shareFolderCache = new AppRecordStore<Boolean>();

    private static AppRecordStore<Boolean> threadLocalCache = new AppRecordStore<Boolean>();

    private static AppRecordStore<Boolean> fullMonthCache = new AppRecordStore<Boolean>();

    private static AppRecordStore<Boolean> newCalendarCache = new AppRecordStore<Boolean>();
    
    private static AppRecordStore<Boolean> mergeCache = new AppRecordStore<>();

    /**
     * 是否显示“早间简报“功能
     * false- 不显示
     * true- 显示
     */
    public static boolean isMorningBriefShown() {
        // Unlike most checks here, this reads a per-user setting through ContactInterface and is
        // not cached, so it is re-read and logged on each call.
        boolean featureOn = ContactInterface.getInstance().getBooleanSetting("ding_morning_brief_setting", false);
        CalendarLogger.log("[CalendarGrayUtil] showMorningBrief:", String.valueOf(featureOn));
        return featureOn;
    }

    /**
     * 是否开启内部用户读取邮件文件夹的功能
     * @return
     * true 开启
     * false 关闭
     */
    public static boolean isInternalUserReadMailFolderEnabled() {
        long userId = UserAccountManager.getInstance().getCurrentUid();
        // A stored Boolean short-circuits the check; because the key is the current uid, a
        // different account gets its own entry instead of the previous user's answer.
        Boolean cacheResult = readMailFolderCache.get(userId, null);
        if (cacheResult != null) {
            return cacheResult;
        }
        boolean isInternalUser = ContactInterface.getInstance().isInternalUser();
        boolean featureOn = SwitchConfigManager.getInstance().isFeatureOn("f_calendar_alibaba_user_ali_mei_folder_enable", true);
        // Both conditions must hold, and only the combined result is stored for this uid.
        boolean result = isInternalUser && featureOn;
        // This line is logged only on a cache miss, because a hit returns earlier, so the log
        // shows the inputs behind each stored answer.
        CalendarLogger.log("[CalendarGrayUtil] isInternalUserReadInternalMailFolderEnable, isInternalUser:", String.valueOf(isInternalUser), ", featureOn:", String.valueOf(featureOn));
        readMailFolderCache.put(userId, result);
        return result;
    }

    /**
     * 是否开启共享邮箱的功能
     * @return
     * true 开启
     * false 关闭
     */
    public static boolean isShareFolderAndMailEnabled() {
        long userId = UserAccountManager.getInstance().getCurrentUid();
        Boolean cacheResult = shareFolderCache.get(userId, null);
        if (cacheResult != null){
            return cacheResult;
        }
        boolean isInternalUser  = ContactInterface.getInstance().isInternalUser();
        boolean isSupportShareMailFolder = ContactInterface.getInstance().getBooleanSetting("ding_calendar_share_folder_and_mail", false);
        // Same shape as the mail-folder check, except that the second input is a ContactInterface
        // user setting rather than a SwitchConfigManager switch.
        boolean result = isSupportShareMailFolder && isInternalUser;
        CalendarLogger.log("[CalendarGrayUtil] isShareFolderAndMail, isInternalUser:", String.valueOf(isInternalUser), ", configOn:", String.valueOf(isSupportShareMailFolder));
        shareFolderCache.put(userId, result);
        return result;
    }

    /**
     * 是否支持全月视图
     */
    public static boolean isFullMonthViewEnabled() {
        long userId = UserAccountManager.getInstance().getCurrentUid();
        Boolean cacheResult = fullMonthCache.get(userId, null);
        if (cacheResult != null) {
            return cacheResult;
        }
        MainModuleInterface mainModuleInterface = MainModuleInterface.getInstance();
        // A missing main module yields false without calling it, which makes the whole check false
        // whatever the local switch says.
        boolean isSupportFullMonthView = mainModuleInterface != null && mainModuleInterface.getConfigBoolean("ding", "calendar_month_view", false);
        boolean featureOn = SwitchConfigManager.getInstance().isFeatureOn("f_calendar_full_month_view", true);
        boolean result = isSupportFullMonthView && featureOn;
        CalendarLogger.log("[CalendarGrayUtil] isFullMonthViewEnable, configOn:", String.valueOf(isSupportFullMonthView), ", featureOn:", String.valueOf(featureOn));
        fullMonthCache.put(userId, result);
        return result;
    }

    public static boolean isCalendarProxyUseThreadLocal() {
        long userId = UserAccountManager.getInstance().getCurrentUid();
        Boolean cacheResult = threadLocalCache.get(userId, null);
        if (cacheResult != null) {
            return cacheResult;
        }

        // Here the stored value is the switch alone, with no second condition.
        boolean featureOn = SwitchConfigManager.getInstance().isFeatureOn("f_calendar_proxy_use_thread_local", true);
        CalendarLogger.log("[CalendarGrayUtil] isCalendarProxyUseThreadLocal featureOn", String.valueOf(featureOn));
        threadLocalCache.put(userId, featureOn);
        return featureOn;
    }

    /**
     * 是否使用上次保存的假日安排配置
     */
    public static boolean isHolidayArrangementUsePreference() {
        // Not cached, so each call re-reads the switch and writes a log line.
        boolean featureOn = SwitchConfigManager.getInstance().isFeatureOn("f_calendar_holiday_arrangement_use_preference", true);
        CalendarLogger.log("[CalendarGrayUtil] isHolidayArrangementUsePreference featureOn", String.valueOf(featureOn));
        return featureOn;
    }

    /**
     * 是否会产生重复邮件日程
     */
    public static boolean isDuplicateMailInstancesEnabled() {
        boolean featureOn = SwitchConfigManager.getInstance().isFeatureOn("f_calendar_duplicate_mail_instances", true);
        CalendarLogger.log("[CalendarGrayUtil] duplicateMailInstances featureOn", String.valueOf(featureOn));
        return featureOn;
    }

    /**
     * 二维码是否显示logo
     */
    public static boolean isDingQrCodeLogoShown() {
        // The one-line checks from here on return the SwitchConfigManager value directly, with no
        // cache and no log.
        return SwitchConfigManager.getInstance().isFeatureOn("f_ding_qrcode_show_logo", true);
    }

    /**
     * 是否显示重复规则
     */
    public static boolean canShowRecurRule() {
        boolean canShow = SwitchConfigManager.getInstance().isFeatureOn("f_ding_recur_rule_show", true);
        CalendarLogger.log("[CalendarGrayUtil] canShowRecurRule", String.valueOf(canShow));
        return canShow;
    }

    /**
     * 是否支持新日历
     */
    public static boolean isSupportNewCalendar() {
        // 按 openId 缓存
        long userId = AuthService.getInstance().getOpenId();
        // The other stores key on UserAccountManager's current uid; this one keys on the
        // AuthService open id, and a stored Boolean is returned without consulting the switch.
        Boolean cacheResult = newCalendarCache.get(userId, null);
        if (cacheResult != null) {
            return cacheResult;
        }
        boolean featureOn = SwitchConfigManager.getInstance().isFeatureOn("f_calendar_support_new_calendar", true);
        CalendarLogger.log("[CalendarGrayUtil] supportNewCalendar featureOn", String.valueOf(featureOn));
        newCalendarCache.put(userId, featureOn);
        return featureOn;
    }

    /**
     * 新日历的日程卡片是否显示操作
     */
    public static boolean isNewCalendarCardShowActions() {
        // Each new-calendar surface has its own key, so the actions on the card, popup, day-view
        // float layer and list item can be turned on separately.
        return SwitchConfigManager.getInstance().isFeatureOn("f_new_calendar_card_show_actions", true);
    }

    /**
     * 新日历点击日程的弹出框是否显示操作
     */
    public static boolean isNewCalendarPopupShowActions() {
        return SwitchConfigManager.getInstance().isFeatureOn("f_new_calendar_popup_window_show_actions", true);
    }

    /**
     * 新日历日视图浮层是否显示操作
     */
    public static boolean isNewCalendarDiurnalFloatViewShowActions() {
        return SwitchConfigManager.getInstance().isFeatureOn("f_new_calendar_diurnal_float_view_show_actions", true);
    }

    /**
     * 新日历日视图浮层是否显示更多
     */
    public static boolean isNewCalendarDiurnalFloatViewShowMore() {
        return SwitchConfigManager.getInstance().isFeatureOn("f_new_calendar_diurnal_float_view_show_more", true);
    }

    /**
     * 新日历是否支持拖拽修改
     */
    public static boolean isNewCalendarSupportDragModify() {
        return SwitchConfigManager.getInstance().isFeatureOn("f_new_calendar_support_drag_modify", true);
    }

    /**
     * 新日历的日程列表卡片是否显示操作
     */
    public static boolean isNewCalendarListItemSupportActions() {
        return SwitchConfigManager.getInstance().isFeatureOn("f_new_calendar_list_item_support_actions", true);
    }

    /**
     *  侧边栏是否展示邮箱登陆
     */
    public static boolean isCalendarDrawerMailLogin() {
        return SwitchConfigManager.getInstance().isFeatureOn("f_calendar_drawer_mail_login", true);
    }

    /** Whether the drawer offers the recycle bin of calendar dings. */
    public static boolean isRecycleEnabled() {
        return SwitchConfigManager.getInstance().isFeatureOn("f_calendar_drawer_recycle", true);
    }

    public static boolean isCalendarMonitorEnabled() {
        return SwitchConfigManager.getInstance().isFeatureOn("f_calendar_monitor", true);
    }

    public static boolean isEShareSettingEnabled() {
        MainModuleInterface mainModuleInterface = MainModuleInterface.getInstance();
        // Both the main-module config flag and the local switch are needed, and nothing is cached,
        // so openShareSetting's choice between the mini-app page and the native share page is
        // re-evaluated on every call.
        boolean isSupportEShareSetting = mainModuleInterface != null && mainModuleInterface.getConfigBoolean("ding", "calendar_e_share_setting", false);
        boolean featureOn = SwitchConfigManager.getInstance().isFeatureOn("f_calendar_e_share_setting", true);
        boolean result = isSupportEShareSetting && featureOn;
        CalendarLogger.log("[CalendarGrayUtil] eShareSetting, configOn:", String.valueOf(isSupportEShareSetting), "featureOn:", String.valueOf(featureOn));

        return result;
    }

    public static boolean isESearchCalendarResult() {
        MainModuleInterface mainModuleInterface = MainModuleInterface.getInstance();
        // Only the main-module config decides here; a missing main module gives false.
        boolean isSupportESearchCalendarResult = mainModuleInterface != null && mainModuleInterface.getConfigBoolean("ding", "e_search_calendar_result", false);
        CalendarLogger.log("[CalendarGrayUtil] eSearch, configOn:", String.valueOf(isSupportESearchCalendarResult));
        return isSupportESearchCalendarResult;
      }

    public static boolean isDiurnalViewClickCreate() {
        return SwitchConfigManager.getInstance().isFeatureOn("f_diurnal_view_click_create", true);
    }

    public static boolean isUseSystemCalendarExecutor() {
        boolean support = SwitchConfigManager.getInstance().isFeatureOn("f_use_system_calendar_executor", true);
        return support;
      }
    /**
     * 是否合并相同日历：取云端配置
     */
    public static boolean isMergeSameCalendar() {
        long userId = UserAccountManager.getInstance().getCurrentUid();
        // Cached per uid like the checks above, but the value comes from ConfigInterface under
        // ConfigKey.MERGE_SAME_CALENDAR.
        Boolean cacheResult = mergeCache.get(userId, null);
        if (cacheResult != null) {
            return cacheResult;
        }
        boolean isOn = ConfigInterface.getInstance().getBoolean(ConfigKey.MERGE_SAME_CALENDAR, false);
        mergeCache.put(userId, isOn);
        CalendarLogger.log("[CalendarGrayUtil] mergeSameCalendar:", String.valueOf(isOn));
        return isOn;
    }

    /**
     * 是否支持过滤已拒绝和已取消日程：默认关闭，取云端配置
     */
    public static boolean isHideRejectAndCancelSupported() {
        // Not cached; ConfigInterface is read on each call.
        boolean isSupportHideRejectAndCancel = ConfigInterface.getInstance().getBoolean(ConfigKey.DING_CALENDAR_SUPPORT_FILTER_REJECT_CANCEL, false);
        return isSupportHideRejectAndCancel;
    }

    /**
     * 是否支持公开日历
     */
    public static boolean isPublicCalendarSupported() {
        // A true result needs both the remote flag and DingInterface reporting its module absent;
        // && skips the module query when the flag is false.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.SUPPORT_PUBLIC_CALENDAR, false)
                && DingInterface.getInstance().isModuleAbsent();
    }

    /**
     * 是否支持本地日程到达提醒，默认开启
     */
    public static boolean isLocalPushSupported() {
        // 主模块不存在时不支持
        if (MainModuleInterface.getInstance() == null) {
            return false;
        }

        // Reached only when a main module exists, and then the ConfigInterface flag alone decides.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.SUPPORT_LOCAL_PUSH, true);
    }

    /**
     * 云端灰度：是否默认选中我的日程文件夹：默认为false
     */
    public static boolean isMyScheduleFolderDefaultSelected() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.DING_CALENDAR_MY_SCHEDULE_FOLDER_DEFAULT_SELECTED, false);
    }

    /**
     * 需要同时满足：云端开关开启，且本地任务模块开关开启
     */
    public static boolean isNewTaskUiV3Enabled() {
        // Evaluation stops at the remote flag when it is false, so TaskInterface is asked only
        // when that flag is on.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.CALENDAR_NEW_TASK_UI_V3_ENABLE, false)
                && TaskInterface.getInstance().isNewTaskModuleEnabled();
    }

    /**
     * 两个入口中有一个存在就显示
     */
    public static boolean isShowDingOrTask(){
        // Both values are computed and logged before the OR, so both module queries run on every
        // call even when the first one is already true.
        boolean isDingExist = !DingInterface.getInstance().isModuleAbsent();
        boolean isTaskExist = !TaskInterface.getInstance().isNewTaskModuleEnabled();
        CalendarLogger.log("[CalendarGrayUtil]isShowDingOrTask: isDingExist=", String.valueOf(isDingExist) , ", isTaskExist=" , String.valueOf(isTaskExist));
        return isDingExist || isTaskExist;
    }

}
