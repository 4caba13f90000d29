package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Event;

/**
 * The way back to the page script that called a bridge API: its result, an API error (a result
 * with "error" and "errorMessage"), or a framework error. A context that only carries framework
 * errors drops results (sendBridgeResult answers false).
 */
public interface BridgeContext {

    void sendFrameworkError(int code, String message);

    /** Sends the result and ends the call; false when it could not be delivered. */
    default boolean sendBridgeResult(JSONObject result) {
        return false;
    }

    /** Sends a result and keeps the call open for more. */
    default boolean sendBridgeResultWithCallbackKept(JSONObject result) {
        return sendBridgeResult(result);
    }

    default void sendError(int code, String message) {
        JSONObject error = new JSONObject();
        error.put("error", code);
        error.put("errorMessage", message);
        sendBridgeResult(error);
    }

    /** The container's error of the event: its number is the error's position (INVALID_PARAM is 2). */
    default void sendError(H5Event event, H5Event.Error error) {
        sendError(error == null ? H5Event.Error.UNKNOWN_ERROR.ordinal() : error.ordinal(),
                error == null ? H5Event.Error.UNKNOWN_ERROR.name() : error.name());
    }
}
