package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;

/**
 * Hands an event to the pages of a running mini app: an in-process broadcast with the app id, the
 * event name and its data as JSON text, which the app's pages listen for.
 */
public final class MiniAppEventBridge {
    public static final String ACTION = "com.alibaba.lightapp.runtime.miniapp.event";

    private MiniAppEventBridge() {
    }

    public static void sendEvent(String appId, String event, JSONObject data) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("appId", appId);
        intent.putExtra("event", event);
        intent.putExtra("data", data == null ? null : data.toJSONString());
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }
}
