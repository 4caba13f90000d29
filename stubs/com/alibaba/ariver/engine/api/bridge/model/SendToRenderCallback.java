// Stand-in for the mini-app engine's callback of an event sent to an app's page: the page's answer.
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

public interface SendToRenderCallback {

    void onCallBack(JSONObject result);
}
