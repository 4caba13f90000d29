package unnamed;

import com.alibaba.fastjson.JSONObject;

/** Answers of the search pages' bridge calls from their mini app pages. */
public final class BridgeResultUtils {
    private BridgeResultUtils() {
    }

    public static JSONObject buildResult(String key, Object value) {
        JSONObject result = new JSONObject();
        result.put(key, value);
        return result;
    }
}
