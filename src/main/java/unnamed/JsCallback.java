package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Receives the result of a call that a web page or mini app made into native code, to hand back
 * to the page.
 */
public interface JsCallback {
    void onResult(JSONObject result);

    /** The call failed: the page hears the error as a result with its "errorMessage". */
    default void onError(String error) {
        JSONObject result = new JSONObject();
        result.put("errorMessage", error);
        onResult(result);
    }
}
