/*
 * Central read point for the track feature's settings. Remote switches and limits are wrapped in
 * FeatureSwitch objects, which read a switch center and a settings module once and then cache the
 * result. User choices such as the entrance type and the master on/off flag live in
 * PreferenceStore. The device default for the master flag is computed once from a remote
 * brand/model block list and otherwise falls back to a remote boolean. resetCache drops most of
 * these caches, so the next read goes back to the remote sources.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.fastjson.JSONArray;

/**
 * track 开关控制
 *
 */
public final class TrackConfig {
    /**
     * Computed device default for the master flag; null means not yet computed, and resetCache
     * sets it back to null.
     */
    private static Boolean defaultSwitchCache;
    // track相关的开关:缩减
    private static FeatureSwitch reduceShakeSwitch = new FeatureSwitch("im", "track_reduce_shake", false); // 防抖动开关
    // 最近浏览列表的功能开关
    private static FeatureSwitch trackFunctionSwitch = new FeatureSwitch("f_track_function_enable", true, "im", "track_function_enable_android", false);
    @Deprecated
    private static FeatureSwitch recentExploreSwitch = new FeatureSwitch("f_track_function_recent_explore_enable", true);
    // 列表大小控制:缩减
    private static FeatureSwitch recentUsedCountSetting = new FeatureSwitch("im", "track_recent_used_count_max", 20L); // 总共最大的个数
    /**
     * Limits are stored as longs and narrowed to int by the getters below.
     */
    private static FeatureSwitch recentChatCountSetting = new FeatureSwitch("im", "track_recent_chat_count_max", 20L); // 单项最大的个数
    private static FeatureSwitch recentExploreCountSetting = new FeatureSwitch("im", "track_recent_explore_count_max", 50L);// 单项最大的个数
    /**
     * Returned as a raw long by getExpirationTime, without narrowing.
     */
    private static FeatureSwitch expirationTimeSetting = new FeatureSwitch("im", "track_expiration_time", 604800000L);// 单项最长的缓存时间
    // 入口控制:缩减
    private static FeatureSwitch entranceDefaultShakeSwitch = new FeatureSwitch("im", "track_entrance_default_shake", true);// 摇一摇
    /**
     * Remote default used by getEntranceType when the user has stored no choice.
     */
    private static FeatureSwitch entranceDefaultTypeSetting = new FeatureSwitch("im", "track_entrance_default_type", 1L);// 入口方式,默认浮窗
    // 开关控制:缩减
    private static FeatureSwitch defaultSwitchSetting = new FeatureSwitch("im", "track_default_switch", true);// 默认开关值
    /**
     * Not cleared by resetCache, so its first loaded value lasts for the process.
     */
    private static FeatureSwitch shakeAbnormalShutdownSwitch = new FeatureSwitch("im", "track_shake_abnormal_shutdown", false);// 摇一摇异常关闭

    /**
     * Built with both a switch-center key and an im setting, so it is on only when both sources
     * are on.
     */
    public static boolean isTrackEnabled() {
       return trackFunctionSwitch.isEnabled();
    }

    /**
     * The long setting goes through its decimal text into NumberUtils.toInt with 0 as the
     * fallback; the chat and explore limits below follow the same pattern.
     */
    public static int getRecentUsedCount() {
        return NumberUtils.toInt(String.valueOf(recentUsedCountSetting.getLongValue()), 0);
    }

    public static int getRecentChatCount() {
        return NumberUtils.toInt(String.valueOf(recentChatCountSetting.getLongValue()), 0);
    }

    public static int getRecentExploreCount() {
        return NumberUtils.toInt(String.valueOf(recentExploreCountSetting.getLongValue()), 0);
    }

    public static long getExpirationTime() {
        return expirationTimeSetting.getLongValue();
    }

    public static boolean isShakeAbnormalShutdown() {
        return shakeAbnormalShutdownSwitch.isEnabled();
    }

    /**
     * Filled lazily by getForbiddenBizTypes and never cleared afterwards, not even by resetCache.
     */
    private static int[] forbiddenBizTypes = null;

    /**
     * Parses the comma-separated im setting track_forbidden_biz_type once. Entries are not
     * trimmed, so for "3, 5" the first slot gets 3, while " 5" throws, is logged and leaves its
     * slot at 0. An empty or missing setting gives an empty array, which is cached as well.
     */
    private static int[] getForbiddenBizTypes() {
        if (forbiddenBizTypes == null) {
            String data = MainModuleInterface.getInstance().getSettingString("im", "track_forbidden_biz_type", null);
            if (!TextUtils.isEmpty(data)) {
                String[] array = data.split(",");
                forbiddenBizTypes = new int[array.length];
                for (int i = 0; i < array.length; i++) {
                    try {
                        forbiddenBizTypes[i] = Integer.parseInt(array[i]);
                    } catch (NumberFormatException e) {
                        TrackLogger.logException(e, "getForbiddenBizType:%s", data);
                    }
                }
            } else {
                forbiddenBizTypes = new int[0];
            }
        }
        return forbiddenBizTypes;
    }

    /**
     * A linear scan of the cached list; the first call also loads the list.
     */
    public static boolean isForbiddenBizType(int bizType) {
        if (getForbiddenBizTypes() == null) {
            return false;
        }
        if (forbiddenBizTypes != null) {
            for (int i = 0; i < forbiddenBizTypes.length; i++) {
                if (forbiddenBizTypes[i] == bizType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A stored 0 means the user has not chosen. Then the remote default applies, and an enabled
     * float window forces the result to 1. For example, with nothing stored and a remote default
     * of 2, the result is 2 with the float window off and 1 with it on.
     */
    public static int getEntranceType() {
        int entrance = PreferenceStore.getInt("track_entrance_type", 0);
        if (entrance == 0) {
            entrance = (int) entranceDefaultTypeSetting.getLongValue();
            if (FloatWindowUtil.isFloatWindowEnabled()) {
                entrance = 1;
            }
        }
        return entrance;
    }

    /**
     * Compares against the effective value, so picking the value the default already gives stores
     * nothing, and the entrance keeps following the default.
     */
    public static void setEntranceType(int entrance) {
        if (entrance != getEntranceType()) {
            PreferenceStore.putInt("track_entrance_type", entrance);
        }
    }

    public static boolean isCheckDataEmptyOnFloatWindow() {
        return PreferenceStore.getBoolean("track_is_check_data_empty_on_float_window", false);
    }

    /**
     * Writes only when the flag is currently set.
     */
    public static void dismissCheckDataEmptyFlag(boolean send) {
        if (PreferenceStore.getBoolean("track_is_check_data_empty_on_float_window", false)) {
            PreferenceStore.putBoolean("track_is_check_data_empty_on_float_window", false);
        }
    }

    /**
     * Defaults to true, so the guide keeps showing until dismissSettingGuide stores false.
     */
    public static boolean isShowSettingGuide() {
        return PreferenceStore.getBoolean("track_is_show_setting_guide", true);
    }

    public static void dismissSettingGuide(boolean send) {
        if (PreferenceStore.getBoolean("track_is_show_setting_guide", true)) {
            PreferenceStore.putBoolean("track_is_show_setting_guide", false);
        }
    }

    /**
     * The block list is a JSON array of [brand, model] pairs, compared after trimming and
     * lower-casing. A brand of "*" matches every device whatever the model; otherwise brand and
     * model must both match, so ["Huawei"," P20 "] matches brand huawei with model p20. A match
     * caches false. Items with fewer than two entries are skipped, and a parse failure is logged
     * and ignored.
     */
    private static boolean getDefaultSwitch() {
        if (defaultSwitchCache == null) {
            String forbiddenDevices = MainModuleInterface.getInstance().getSettingString("im", "track_default_switch_close_device", null);
            if (!TextUtils.isEmpty(forbiddenDevices)) {
                try {
                    JSONArray array = JsonUtils.parseArray(forbiddenDevices);
                    if (array != null) {
                        // check forbidden devices
                        String brand = TextNormalizer.normalize(Build.BRAND);
                        String model = TextNormalizer.normalize(Build.MODEL);
                        for (int i = 0; i < array.size(); i++) {
                            JSONArray item = array.getJSONArray(i);
                            if (item != null && item.size() >= 2) {
                                String forbiddenBrand = TextNormalizer.normalize(item.getString(0));
                                String forbiddenModel = TextNormalizer.normalize(item.getString(1));
                                if (TextUtils.equals(forbiddenBrand, "*") || TextUtils.equals(forbiddenBrand, brand)) {
                                    if (TextUtils.equals(forbiddenBrand, "*") || TextUtils.equals(forbiddenModel, model)) {
                                        TrackLogger.logMessage("track", "getDefaultSwitch is default close devices:%s,%s", forbiddenBrand, forbiddenModel);
                                        defaultSwitchCache = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    TrackLogger.logException(e, "getDefaultSwitch");
                }
            }
        }
        // Reached when no device matched and also when the block list was missing or could not be
        // parsed; the im track_default_switch setting then decides.
        if (defaultSwitchCache == null) {
            defaultSwitchCache = defaultSwitchSetting.isEnabled();
        }
        return defaultSwitchCache;
    }

    // track的总开关
    public static boolean isTrackFunctionOn() {
        // A value the user stored wins; the device default applies only when nothing is stored.
        return PreferenceStore.getBoolean("track_function_switch", getDefaultSwitch());
    }

    public static void setTrackFunction(boolean enable) {
        // Same no-op rule as setEntranceType: nothing is written when the effective value already
        // equals enable.
        if (PreferenceStore.getBoolean("track_function_switch", getDefaultSwitch()) != enable) {
            PreferenceStore.putBoolean("track_function_switch", enable);
        }
    }

    /**
     * Clears only these eight switches plus the default-flag cache. reduceShakeSwitch,
     * recentExploreSwitch, shakeAbnormalShutdownSwitch and the forbidden biz type list keep their
     * loaded values.
     */
    public static void resetCache() {
        trackFunctionSwitch.reset();
        recentUsedCountSetting.reset();
        recentChatCountSetting.reset();
        recentExploreCountSetting.reset();
        expirationTimeSetting.reset();
        entranceDefaultShakeSwitch.reset();
        entranceDefaultTypeSetting.reset();
        defaultSwitchSetting.reset();

        defaultSwitchCache = null;
    }

    // 定义一些封装类型
    public static final class FeatureSwitch {
        /**
         * Key looked up in SwitchConfigManager.
         */
        String reduceSwitchKey;
        boolean reduceSwitchDefault;

        /**
         * Settings module and key, looked up through MainModuleInterface.
         */
        String graySwitchModel;
        String graySwitchKey;
        boolean graySwitchDefault;
        /**
         * Fallback for getLongValue, set by the long-valued constructor.
         */
        long grayLongDefault;


        /**
         * Loaded values; null means not loaded yet, and reset returns both to null.
         */
        Boolean cachedBoolean;
        Long cachedLong;

        public FeatureSwitch(String key, boolean defaultValue) {
            this.reduceSwitchKey = key;
            this.reduceSwitchDefault = true;
        }

        /**
         * Settings-only form, for booleans read by isEnabled.
         */
        public FeatureSwitch(String model, String key, boolean defaultValue) {
            this.graySwitchModel = model;
            this.graySwitchKey = key;
            this.graySwitchDefault = defaultValue;
        }

        /**
         * Settings-only form, for numbers read by getLongValue.
         */
        public FeatureSwitch(String model, String key, long defaultValue) {
            this.graySwitchModel = model;
            this.graySwitchKey = key;
            this.grayLongDefault = defaultValue;
        }

        /**
         * Combined form; isEnabled ANDs the switch-center value with the settings value.
         */
        public FeatureSwitch(String reduceSwitchKey, boolean reduceSwitchDefault, String graySwitchModel, String graySwitchKey, boolean graySwitchDefault) {
            this.reduceSwitchKey = reduceSwitchKey;
            this.reduceSwitchDefault = true;
            this.graySwitchModel = graySwitchModel;
            this.graySwitchKey = graySwitchKey;
            this.graySwitchDefault = false;
        }

        /**
         * Chooses its source by which keys are set. With both, it ANDs the switch center and the
         * settings; with only the switch key it uses the switch center; with only settings keys it
         * uses the settings. While MainModuleInterface has no instance, it returns
         * graySwitchDefault without caching, so a later call retries. With no key set,
         * graySwitchDefault is cached.
         */
        public final boolean isEnabled() {
            if (cachedBoolean == null) {
                if (MainModuleInterface.getInstance() == null) {
                    return graySwitchDefault;
                } else if (!TextUtils.isEmpty(reduceSwitchKey) && !TextUtils.isEmpty(graySwitchModel) && !TextUtils.isEmpty(graySwitchKey)) {
                    cachedBoolean = SwitchConfigManager.getInstance().isSwitchOn(reduceSwitchKey, reduceSwitchDefault) && MainModuleInterface.getInstance().getSettingBoolean(graySwitchModel, graySwitchKey, graySwitchDefault);
                } else if (!TextUtils.isEmpty(reduceSwitchKey)) {
                    cachedBoolean = SwitchConfigManager.getInstance().isSwitchOn(reduceSwitchKey, reduceSwitchDefault);
                } else if (!TextUtils.isEmpty(graySwitchModel) && !TextUtils.isEmpty(graySwitchKey)) {
                    cachedBoolean = MainModuleInterface.getInstance().getSettingBoolean(graySwitchModel, graySwitchKey, graySwitchDefault);
                }
            }
            if (cachedBoolean == null) {
                cachedBoolean = graySwitchDefault;
            }
            return cachedBoolean;
        }

        /**
         * Loads once through getLemonSettingLong and keeps the value until reset.
         */
        public final long getLongValue() {
            if (cachedLong == null) {
                cachedLong = getLemonSettingLong(graySwitchModel, graySwitchKey, grayLongDefault);
            }
            if (cachedLong == null) {
                cachedLong = grayLongDefault;
            }
            return cachedLong;
        }

        /**
         * Only digit-only text is parsed, so "-5" or " 20" keeps defValue. A digit string too long
         * for a long throws NumberFormatException, which is logged and also leaves defValue.
         * Failures inside the logger are caught separately so they cannot escape.
         */
        private static long getLemonSettingLong(String model, String key, long defValue) {
            long value = defValue;
            MainModuleInterface lemon = MainModuleInterface.getInstance();
            if (lemon != null) {
                String data = lemon.getSettingString(model, key, null);
                if (!TextUtils.isEmpty(data) && TextUtils.isDigitsOnly(data)) {
                    try {
                        value = Long.parseLong(data);
                    } catch (Exception e) {
                        try {
                            TrackLogger.logException(e, "getLemonSettingLong");
                        } catch (Throwable ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }
            }
            return value;
        }

        /**
         * Makes the next isEnabled or getLongValue read the remote sources again.
         */
        public final void reset() {
            this.cachedBoolean = null;
            this.cachedLong = null;
        }
    }
}
