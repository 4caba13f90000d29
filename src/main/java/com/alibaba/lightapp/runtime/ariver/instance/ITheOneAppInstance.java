package com.alibaba.lightapp.runtime.ariver.instance;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import unnamed.MiniAppCallExternalNativeListener;
import unnamed.MiniPageInstance;

/** A mini app the engine runs inside a host screen: its ids, its screen, its top page, and the events it trades with the host. */
public interface ITheOneAppInstance {
    void bindMiniAppId(String appId);

    String getMiniAppId();

    void bindInstanceId(int instanceId);

    int getInstanceId();

    Activity getInstanceActivity();

    boolean isAppDestroyed();

    MiniPageInstance getTopPageInstance();

    /** Sends the host's event (namespace, name, data) to the app's script. */
    void callExternalJS(String namespace, String eventName, JSONObject msg);

    /** Who answers the app's calls of the native events registered by namespace. */
    void setCallExternalNativeListener(Map<String, List<String>> configInfos, MiniAppCallExternalNativeListener listener);

    @Deprecated
    String getLocalVersion();

    @Deprecated
    boolean updateInstanceVersion(String targetVersion);
}
