/*
 * Answers feature-switch questions for the circle module from remote configuration read through
 * MainModuleInterface under the "circle" group. Four checks AND a feature key that defaults to off
 * with a second key ending in _android that defaults to on, and most others read a single key. Any
 * boolean check that reads MainModuleInterface yields false when getInstance() returns null. Two
 * checks keep their result per open id in static AppRecordStore stores, and most methods log the
 * values they read through CircleLogger.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.CircleConst;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.auth.AuthService;

public final class CircleGrayUtil {
    public static boolean isDisabled() {
        return false;
    }

    public static boolean isForwardFromServer() {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        // With the defaults false and true, the result turns true only once forward_from_server is
        // switched on, and either key set off turns it false.
        boolean isFunctionOn = mainModule != null && mainModule.getBooleanConfig("circle", "forward_from_server", false);
        boolean isGlobalOn = mainModule != null && mainModule.getBooleanConfig("circle", "f_circle_forward_from_server_android", true);
        CircleLogger.logCircleMessage("[CircleGrayUtil] isForwardFromServer, configOn:", String.valueOf(isFunctionOn),
                ", featureOn:", String.valueOf(isGlobalOn));
        // Both values are logged before they are combined, so the log shows which key held the
        // feature back.
        return isFunctionOn && isGlobalOn;
    }

    public static boolean isInformationTabEnable(long entityId) {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        // The first key is read for the given organisation through entityId, the second globally;
        // both must be on.
        boolean isFunctionOn = mainModule != null && mainModule.getOrgBooleanConfig("circle", "newsletter_home", entityId, false);
        boolean isGlobalOn = mainModule != null && mainModule.getBooleanConfig("circle", "f_circle_newsletter_home_android", true);
        CircleLogger.logCircleMessage("[CircleGrayUtil] isInformationTabEnable, configOn:", String.valueOf(isFunctionOn),
                ", featureOn:", String.valueOf(isGlobalOn));
        return isFunctionOn && isGlobalOn;
    }

    public static boolean isFaceDetectEnable() {
        final long myUid = AuthService.getInstance().getOpenId();
        // The store is keyed by the current open id: while it holds a value for that id no config
        // is read or logged, and only when it yields null is the key pair read and their AND
        // stored.
        if (faceDetectCache.get(myUid, null) == null) {
            MainModuleInterface mainModule = MainModuleInterface.getInstance();
            boolean isFunctionOn = mainModule != null && mainModule.getBooleanConfig("circle", "face_detect_enable", false);
            boolean isGlobalOn = mainModule != null && mainModule.getBooleanConfig("circle", "f_circle_face_detect_android", true);
            CircleLogger.logCircleMessage("[CircleGrayUtil] isFaceDetectEnable, configOn:", String.valueOf(isFunctionOn),
                    ", featureOn:", String.valueOf(isGlobalOn));
            faceDetectCache.put(myUid, isFunctionOn && isGlobalOn);
        }
        // false is passed as the fallback for the stored Boolean.
        return NumberUtils.toBoolean(faceDetectCache.get(myUid, null), false);
    }

    public static boolean isVerticalImageAlignTopEnable() {
        // entityId here holds the current open id, so this store is keyed per account just as
        // faceDetectCache is.
        final long entityId = AuthService.getInstance().getOpenId();
        if (verticalImageAlignCache.get(entityId, null) == null) {
            MainModuleInterface mainModule = MainModuleInterface.getInstance();
            boolean isFunctionOn = mainModule != null
                    && mainModule.getBooleanConfig("circle", "vertical_image_alignment_top", false);
            boolean isGlobalOn = mainModule != null
                    && mainModule.getBooleanConfig("circle", "f_circle_vertical_image_alignment_top_android", true);
            CircleLogger.logCircleMessage("[CircleGrayUtil] isVerticalImageAlignTopEnable, configOn:", String.valueOf(isFunctionOn),
                    ", featureOn:", String.valueOf(isGlobalOn));
            verticalImageAlignCache.put(entityId, isFunctionOn && isGlobalOn);
        }
        return NumberUtils.toBoolean(verticalImageAlignCache.get(entityId, null), false);
    }

    public static int getSyncGroupGrayOption() {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        // The unchecked-post, unchecked-comment option value is the default: it is returned when
        // the module is null and used as the fallback when parsing the config string.
        int syncOption = CircleConst.SYNC_TO_GROUP_OPTION.SYNC_GROUP_ENABLE_POST_UNCHECKED_COMMENT_UNCHECKED.getValue();
        if (mainModule != null) {
            String option = mainModule.getStringConfig("circle", "sync_group_option", "");
            // An empty config string returns the default straight away, skipping the log line
            // below.
            if (TextUtils.isEmpty(option)) {
                return syncOption;
            }
            syncOption = NumberUtils.parseInt(option, CircleConst.SYNC_TO_GROUP_OPTION.SYNC_GROUP_ENABLE_POST_UNCHECKED_COMMENT_UNCHECKED.getValue());
        }
        CircleLogger.logCircleMessage("[CircleGrayUtil] getSyncGroupGrayOption, syncOption:", String.valueOf(syncOption));
        return syncOption;
    }

    public static boolean isOrgSummaryForwardDetail(long entityId) {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        // Only the organisation-level key is read, with no second switch.
        boolean isFunctionOn = mainModule != null
                && mainModule.getOrgBooleanConfig("circle", "summary_forward_detail_enabled_v2", entityId, false);
        CircleLogger.logCircleMessage("[CircleGrayUtil] isOrgSummaryForwardDetail, configSwitchOn:", String.valueOf(isFunctionOn));
        return isFunctionOn;
    }

    public static boolean isMustSeeEnabled(long entityId) {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        // Neither this nor the next two checks log anything.
        return mainModule != null && mainModule.getOrgBooleanConfig("circle", "must_see_enabled_v2", entityId, false);
    }

    public static boolean isEnabledV2(long entityId) {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        return mainModule != null && mainModule.getOrgBooleanConfig("circle", "enabled_v2", entityId, false);
    }

    public static boolean isCircleEnabledGlobally() {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        // Reads the same enabled_v2 key as isEnabledV2, but without an organisation id.
        return mainModule != null && mainModule.getBooleanConfig("circle", "enabled_v2", false);
    }

    public static boolean isWorkCircleEnabled() {
        // refreshCurrentOrg(false) runs before the org list is read; the result is true whenever
        // that list is non-empty and does not depend on MainModuleInterface.
        OrgCenter.getInstance().refreshCurrentOrg(false);
        boolean isFunctionOn = !CollectionUtils.isEmpty(OrgCenter.getOrgInfoList());
        CircleLogger.logCircleMessage("[CircleGrayUtil] isWorkCircleEnabled, configSwitchOn:", String.valueOf(isFunctionOn));
        return isFunctionOn;
    }

    public static boolean isFetchConfigSettingEnabled() {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        // This and the other lone _android keys default to on, so they read true unless switched
        // off or the module is null.
        return mainModule != null && mainModule.getBooleanConfig("circle", "f_circle_fetch_config_setting_android", true);
    }

    public static boolean isFeedPicViewHolderRefactorEnabled() {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        return mainModule != null
                && mainModule.getBooleanConfig("circle", "f_circle_feed_pic_view_holder_refactor_android", true);
    }

    public static String getRefreshCircleSettingInterval() {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        // Kept as a string that the caller must parse; "300000" is both the config default and the
        // value returned when the module is null.
        String interval = "300000";
        if (mainModule != null) {
            interval = mainModule.getStringConfig("circle", "refresh_setting_interval", interval);
        }
        CircleLogger.logCircleMessage("[CircleGrayUtil] getRefreshCircleSettingInterval, settingInterval:", interval);
        return interval;
    }

    public static boolean isPostDraftEnable() {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        // post_draft defaults to on, unlike the feature keys of the paired checks.
        boolean isFunctionOn = mainModule != null && mainModule.getBooleanConfig("circle", "post_draft", true);
        CircleLogger.logCircleMessage("[CircleGrayUtil] isPostDraftEnable:", String.valueOf(isFunctionOn));
        return isFunctionOn;
    }

    public static boolean isPostRankListEnable() {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        boolean isFunctionOn = mainModule != null && mainModule.getBooleanConfig("circle", "f_circle_post_rank_list_android", true);
        CircleLogger.logCircleMessage("[CircleGrayUtil] isPostRankListEnable:", String.valueOf(isFunctionOn));
        return isFunctionOn;
    }

    public static boolean isPostUseOfficialEnable() {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        boolean isFunctionOn = mainModule != null && mainModule.getBooleanConfig("circle", "f_circle_post_use_official_android", true);
        CircleLogger.logCircleMessage("[CircleGrayUtil] isPostUseOfficalEnable:", String.valueOf(isFunctionOn));
        return isFunctionOn;
    }

    public static boolean isInteractiveCardEnable(long entityId) {
        // 该开关始终返回 false，仅记录配置值
        if (4820052L != entityId) {
            MainModuleInterface mainModule = MainModuleInterface.getInstance();
            boolean isFunctionOn = mainModule != null && mainModule.getOrgBooleanConfig("circle", "interactive_card", entityId, false);
            CircleLogger.logCircleMessage("[CircleGrayUtil] isInteractiveCardEnable:", String.valueOf(isFunctionOn));
        }
        return false;
    }

    public static boolean isEnergyMorningMeetingEnable(long entityId) {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        // The key defaults to on, yet the result is still false when the module is null.
        boolean isFunctionOn = mainModule != null
                && mainModule.getOrgBooleanConfig("circle", "energy_morning_meeting", entityId, true);
        CircleLogger.logCircleMessage("[CircleGrayUtil] isEnergyMoringMetingdEnable:", String.valueOf(isFunctionOn));
        return isFunctionOn;
    }

    public static boolean isPostImageRotateEnable() {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        return mainModule != null && mainModule.getBooleanConfig("circle", "f_circle_post_image_rotate_android", true);
    }

    public static boolean isCircleGuidePageEnable(long entityId) {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        boolean isFunctionOn = mainModule != null && mainModule.getOrgBooleanConfig("circle", "circle_guide_page", entityId, false);
        CircleLogger.logCircleMessage("[CircleGrayUtil] isCircleGuidePageEnable, configSwitchOn:", String.valueOf(isFunctionOn));
        return isFunctionOn;
    }

    public static boolean isHotTopicShortcutEntryEnable() {
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        return mainModule != null && mainModule.getBooleanConfig("circle", "f_circle_hot_topic_shortcut_entry_android", true);
    }

    static AppRecordStore<Boolean> forwardFromServerCache = new AppRecordStore<>();
    /**
     * Filled on demand by isFaceDetectEnable, one Boolean per open id.
     */
    static AppRecordStore<Boolean> faceDetectCache = new AppRecordStore<>();
    /**
     * Filled the same way by isVerticalImageAlignTopEnable.
     */
    static AppRecordStore<Boolean> verticalImageAlignCache = new AppRecordStore<>();
}
