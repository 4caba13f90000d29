/*
 * Reads beacon and device-binding switches and tuning numbers from the config center under the
 * "sdevice" group. Plain switches come straight from getConfigBoolean with fixed defaults. The
 * numeric settings, and some boolean ones, are JSON strings that getConfigValue resolves, allowing
 * a per-phone-model value, before ConfigConverter turns them into ints or booleans. The
 * JSON-backed getters catch any throwable and return a fallback, so a bad config value does not
 * reach the caller as an exception.
 */
package unnamed;

import android.os.Build;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.fastjson.JSONObject;

/**
 * control by config center
 */
public final class BeaconConfig {
    /**
     * Only device type code 2 can be rebound; for any other code the config is not read and the
     * result is false.
     */
    public static boolean isRebindEnabled(int deviceTypeCode) {
        if (deviceTypeCode != 2) {
            return false;
        }
        return MainModuleInterface.getInstance().getConfigBoolean("sdevice", "device_bind_reset_rebind_enable", true);
    }

    /** Whether a device that reports itself bound is first checked with the back end. */
    public static boolean isQueryBindStatusEnabled() {
        return MainModuleInterface.getInstance().getConfigBoolean("sdevice", "device_query_bind_status_enable", true);
    }

    public static boolean isBindApprovalEnabled() {
        return MainModuleInterface.getInstance().getConfigBoolean("sdevice", "bind_approval_enable", false);
    }
    public static boolean isQuickScanEnabled() {
        return MainModuleInterface.getInstance().getConfigBoolean("sdevice", "beacon_quick_scan_enable", false);
    }

    public static boolean isStopScanReleaseDisabled() {
        return MainModuleInterface.getInstance().getConfigBoolean("sdevice", "and_beacon_disable_stop_scan_release", false);
    }


    /**
     * 扫描周期时间 单位：ms
     * 
     * @return 周期时间
     */
    public static int getScanCycleMillis(int defValue) {
        // Stays defValue if the config is absent or reading or converting it throws.
        int milliseconds = defValue;
        try {
            // 周期时间 单位：ms
            Object v = getConfigValue("sdevice", "and_beacon_scan_cycle_milllis_model", defValue);
            if (v != null) {
                milliseconds = ConfigConverter.toInteger(v);
            }
        } catch (Throwable e) {
            // ignore
        }
        return milliseconds;
    }

    /**
     * 扫描模式切换阈值，默认 50
     */
    public static int getScanModeCycleTimes(int defValue) {
        // Falls back to 50 if reading or converting throws; 50 is also what getConfigValue returns
        // when the JSON has neither a "def" nor a model entry.
        int times = 50;
        try {
            Object v = getConfigValue("sdevice",
                    "and_beacon_scan_mode_cycle_times_model", 50);
            times = ConfigConverter.toInteger(v);
        } catch (Throwable e) {
            // ignore
        }
        return times;
    }

    /**
     * 禁用 ble 后台缓存
     */
    public static boolean isBleBgCacheDisabled() {
        return MainModuleInterface.getInstance().getConfigBoolean("sdevice", "and_beacon_disable_ble_bg_cache", false);
    }

    /**
     * 是否释放scanner client，默认开启
     */
    public static boolean isReleaseScannerClient(boolean defValue) {
        try {
            Object v = getConfigValue("sdevice",
                    "and_beacon_enable_release_scanner_client", true);
            // A value such as {"def":false} turns the release off for every model without its own
            // entry; with no "def" and no model entry the lookup yields true, and any throwable
            // also gives true.
            return ConfigConverter.toBoolean(v);
        } catch (Throwable e) {
            // ignore
            return true;
        }
    }

    /**
     * 扫描时候 是否启用过滤；
     *
     * @return  默认开启 filter
     */
    public static boolean isScannerFilterEnabled(boolean defValue) {
        try {
            // The lookup default is true, and any throwable also returns true, so filtering stays
            // on unless the JSON turns it off.
            Object v = getConfigValue("sdevice", "and_beacon_scanner_filter_model",
                    true);
            return ConfigConverter.toBoolean(v);

        } catch (Throwable e) {
            // ignore
            return true;
        }
    }

    public static Boolean cachedFlag;

    /**
     * 定义一个 软件蓝牙打开后 延迟时间开始扫描；
     *
     * @return 单位 毫秒
     */
    public static int getBlueOnDelayStartMs(int defValue) {
        // 1000 ms is both the lookup default and the value kept if anything throws.
        int start = 1000;
        try {
            Object v = getConfigValue("sdevice",
                    "and_beacon_blue_on_delay_start_ms", 1000);
            start = ConfigConverter.toInteger(v);
        } catch (Throwable e) {
            // ignore
        }
        return start;
    }

    /**
     *  registration error 次数[下限]，默认 2
     */
    public static int getMinRegistrationErrorCount(int defValue) {
        int start = 2;
        try {
            Object v = getConfigValue("sdevice",
                    "and_beacon_min_registration_error_count_model", 2);
            start = ConfigConverter.toInteger(v);
        } catch (Throwable e) {
            // ignore
        }
        return start;
    }

    /**
     *  registration error 次数[上限]，默认 5
     */
    public static int getMaxRegistrationErrorCount(int defValue) {
        int start = 5;
        try {
            Object v = getConfigValue("sdevice",
                    "and_beacon_max_registration_error_count_model", 5);
            start = ConfigConverter.toInteger(v);
        } catch (Throwable e) {
            // ignore
        }
        return start;
    }

    /**
     * 读取 JSON 配置：优先取当前机型的值，其次 "def"，最后 defValue；配置无法解析时返回 null
     */
    private static Object getConfigValue(String sdevice, String configKey, Object defValue) {
        try {
            String jsonConfig = MainModuleInterface.getInstance().getConfigString(sdevice, configKey, null);
            JSONObject jsonObject = JsonUtils.parseObject(jsonConfig);
            if (jsonObject == null) {
                return null;
            }

            // A "def" entry in the JSON replaces the caller's default for every model that has no
            // entry of its own.
            Object defVal = jsonObject.get("def");
            if (defVal != null) {
                defValue = defVal;
            }
            // The key is the device model trimmed, lowercased, with spaces turned into
            // underscores, so a model reported as "Model X 1" becomes "model_x_1". With
            // {"def":800,"model_x_1":500}, that device gets 500 and any other device gets 800.
            String model = Build.MODEL.trim().toLowerCase().replaceAll(" ", "_");
            Object value = jsonObject.get(model);
            return value != null ? value : defValue;
        } catch (Throwable t) {
            // If the "def" value was already read before the throwable, that value is returned
            // rather than the caller's default.
            return defValue;
        }
    }
}
