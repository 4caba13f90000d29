package unnamed;

import org.json.JSONObject;

/**
 * Hears the JSON result of a Bluetooth request that a web page made (ResultUtil builds it).
 */
public interface ResultListener3 {

    void onResult(JSONObject result);
}
