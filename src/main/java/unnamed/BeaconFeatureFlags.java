/*
 * Reads three boolean switches from the "swork" config group, one per method. Each returns false
 * whenever MainModuleInterface has no instance, even where the default passed to getBoolean is
 * true; otherwise the third argument (false for manual check, true for the other two) is given as
 * the default.
 */
package unnamed;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

/**
 * Feature flag 管理类
 */
public final class BeaconFeatureFlags {

    /**
     * 是否开启蓝牙手动打卡，默认关闭
     */
    public static boolean isManualCheckEnabled() {
        MainModuleInterface mainModuleInterface = MainModuleInterface.getInstance();
        // The null check short-circuits, so getBoolean is never called on a missing instance.
        return mainModuleInterface != null && mainModuleInterface.getBoolean(
                "swork", "attend_bluetooth_manual_check_v4", false);
    }

    /**
     * 打卡记录后是否进行蓝牙检查，默认开启
     */
    public static boolean isBleCheckAfterRecordEnabled() {
        MainModuleInterface mainModuleInterface = MainModuleInterface.getInstance();
        return mainModuleInterface != null && mainModuleInterface.getBoolean(
                "swork", "beacon_enable_ble_check_after_record", true);
    }

    /**
     * 是否开启取消时间缓存，默认开启
     */
    public static boolean isCacheCancelTimeEnabled() {
        MainModuleInterface mainModuleInterface = MainModuleInterface.getInstance();
        return mainModuleInterface != null && mainModuleInterface.getBoolean(
                "swork", "beacon_enable_cache_cancel_time", true);
    }
}
