package unnamed;

import com.alibaba.fastjson.JSONObject;

/** The host's answer to a mini app's call of a native event it registered (namespace and event name). */
public interface MiniAppCallExternalNativeListener {
    void onCall(String namespace, String eventName, JSONObject data, JsCallback callback);
}
