/*
 * Builds the distance-calculator configuration for the AltBeacon library from the remote config
 * string beacon_distance_calculator_config_v2. register installs one instance as BeaconManager's
 * extended handle. getCalculatorConfig keeps the default entries and the entries that match this
 * device's model and manufacturer, renames their short keys and returns {"models":[...]}. It
 * returns null when the config is empty, cannot be parsed or fails during conversion.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.distance.DistanceConfigHandle;

public class BeaconDistanceConfig implements DistanceConfigHandle {
    private static final String TAG = BeaconDistanceConfig.class.getSimpleName();

    /**
     * Static synchronized, so two concurrent callers cannot both see null and install two
     * handlers; an existing handler is never replaced.
     */
    public synchronized static void register() {
        if (BeaconManager.getExtendDistanceConfigHandle() == null) {
            BeaconManager.setExtendDistanceConfigHandle(new BeaconDistanceConfig());
        }
    }

    @Override
    public String getCalculatorConfig() {
        String config = MainModuleInterface.getInstance().getStringConfig("sdevice", "beacon_distance_calculator_config_v2", (String) null);
        String calculatorConfig = null;
        if (!TextUtils.isEmpty(config)) {
            // A null result counts as a parse failure, is logged, and leads to a null return.
            JSONArray array = JsonUtils.parseArray(config);
            if (array == null) {
                BeaconLog.logBeacon(TAG, "parseArray fail");
            } else {
                BeaconLog.logBeacon(TAG, "parseArray size:" + array.size());
                // Any Throwable inside the loop discards the whole list, so the caller gets null
                // rather than a partial result.
                try {
                    JSONArray models = new JSONArray();
                    String model = Build.MODEL;
                    String manufacturer = Build.MANUFACTURER;
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject entry = array.getJSONObject(i);
                        String entryModel = entry.getString("mo");
                        String entryManufacturer = entry.getString("ma");
                        // Boxed value: a missing key gives null, which is treated like false, so
                        // such an entry must match the device.
                        Boolean isDefault = entry.getBoolean("default");
                        // Non-default entries apply only when both model and manufacturer match this device
                        if (isDefault == null || !isDefault.booleanValue()) {
                            // Example: with Build.MODEL "abc" and "mo" "X,ABC", matchEntry returns
                            // "ABC", and the config's spelling is what gets stored as model.
                            entryModel = matchEntry(model, entryModel);
                            entryManufacturer = matchEntry(manufacturer, entryManufacturer);
                            if (TextUtils.isEmpty(entryManufacturer) || TextUtils.isEmpty(entryModel)) {
                                continue;
                            }
                        }
                        JSONObject item = new JSONObject();
                        // Default entries keep their raw mo and ma strings unchecked, which may be
                        // null or comma lists.
                        if (isDefault != null) {
                            item.put("default", isDefault);
                        }
                        // coefficient0 is written only when c0 is present; c1 to c3 come from
                        // getDoubleValue, which yields 0 when a key is missing.
                        if (entry.containsKey("c0")) {
                            item.put("coefficient0", Double.valueOf(entry.getDoubleValue("c0")));
                        }
                        item.put("coefficient1", Double.valueOf(entry.getDoubleValue("c1")));
                        item.put("coefficient2", Double.valueOf(entry.getDoubleValue("c2")));
                        item.put("coefficient3", Double.valueOf(entry.getDoubleValue("c3")));
                        item.put("version", entry.getString("ver"));
                        item.put("build_number", entry.getString("id"));
                        item.put("model", entryModel);
                        item.put("manufacturer", entryManufacturer);
                        models.add(item);
                    }
                    JSONObject result = new JSONObject();
                    result.put("models", models);
                    calculatorConfig = result.toJSONString();
                } catch (Throwable throwable) {
                    BeaconLog.logBeacon(TAG, CommonUtils.getAppendString("to json error,", CommonUtils.getStackMsg(throwable)));
                }
            }
            return calculatorConfig;
        }
        calculatorConfig = null;
        return calculatorConfig;
    }

    // Returns the comma-separated item of matchText equal to target, ignoring case
    private static String matchEntry(String target, String matchText) {
        if (!(target == null || matchText == null)) {
            String[] parts = matchText.split(",");
            for (String part : parts) {
                if (part.equalsIgnoreCase(target)) {
                    return part;
                }
            }
        }
        return null;
    }
}
