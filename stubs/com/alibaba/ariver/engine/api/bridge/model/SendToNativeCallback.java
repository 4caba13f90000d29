// Stand-in for the mini-app engine's answer to a native call (com.alibaba.ariver).
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

public interface SendToNativeCallback {
    void onCallback(JSONObject result, boolean keep);
}
