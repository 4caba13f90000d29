/*
 * Builds an error response whose json is {resultCode: code, result: {errorCode: code,
 * errorMessage: message}}, e.g. (2, "boom", true) yields resultCode 2 with errorMessage "boom".
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public final class BridgeResponse {

    private JSONObject error;
    private int resultCode = 0;
    private boolean frameworkError = false;
    public JSONObject json;

    public BridgeResponse(int retcode, String errorMsg, boolean frameworkError) {
        JSONObject innerError = new JSONObject();
        innerError.put("errorCode", retcode);
        innerError.put("errorMessage", errorMsg);
        this.error = innerError;
        this.resultCode = retcode;

        this.json = new JSONObject();
        this.json.put("resultCode", resultCode);
        this.json.put("result", this.error != null ? this.error : new JSONObject());
    }
}
