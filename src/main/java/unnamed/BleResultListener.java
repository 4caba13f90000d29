package unnamed;

import org.json.JSONObject;

/**
 * Hears the JSON result of a Bluetooth request that a web page made (ResultUtil builds it).
 */
public interface BleResultListener {

    void onResult(JSONObject result);
}
