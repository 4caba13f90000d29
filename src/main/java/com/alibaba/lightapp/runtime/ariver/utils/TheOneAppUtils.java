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
}
