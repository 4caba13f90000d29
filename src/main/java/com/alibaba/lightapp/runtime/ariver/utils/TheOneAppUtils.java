package com.alibaba.lightapp.runtime.ariver.utils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.fastjson.JSONObject;

import unnamed.MiniAppEventBridge;

/** Helpers of the mini-app container. */
public final class TheOneAppUtils {
    private TheOneAppUtils() {
    }

    /**
     * Sends an event to the app's pages with its data wrapped as {"data": data}. The pages' answer
     * does not come back here: the callback is not called.
     */
    public static void sendToAppWrapData(App app, String event, JSONObject data, SendToRenderCallback callback) {
        if (app == null) {
            return;
        }
        JSONObject wrapped = new JSONObject();
        wrapped.put("data", data);
        MiniAppEventBridge.sendEvent(app.getAppId(), event, wrapped);
    }

    /**
     * The start bundle ("ariverStartBundle") of a mini-app screen: the app id, the start token and the
     * start (with the app id) and scene parameters of its app record.
     */
    public static android.os.Bundle createStartClient(unnamed.StartParam startParam,
            com.alibaba.ariver.integration.ipc.server.RVAppRecord appRecord, unnamed.PrepareContext prepareContext) {
        android.os.Bundle start = new android.os.Bundle();
        android.os.Bundle startParams = new android.os.Bundle(appRecord.d);
        startParams.putString("appId", appRecord.b);
        start.putString("appId", appRecord.b);
        start.putLong("startToken", appRecord.a);
        start.putBundle("startParams", startParams);
        start.putBundle("sceneParams", new android.os.Bundle(appRecord.e));
        return start;
    }

    /** The page address tagged with the page id the engine knows it by ("appxPageId"). */
    public static String appendAppxPageId(String pageUrl, int pageId) {
        String url = pageUrl != null ? pageUrl : "";
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + "appxPageId=" + pageId;
    }
}
