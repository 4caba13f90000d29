// The mini-app engine stand-in's running app (com.alibaba.ariver is not rebuilt): its id, parameters and pages;
// no script engine runs for it, so it has no engine proxy. Ending it ends its screen.
package com.alibaba.ariver.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.EngineProxy;
import com.alibaba.ariver.integration.RVInitializer;

import java.util.HashMap;
import java.util.Map;

class AppNode implements App {
    private static long nextNodeId = 1;
    private final String appId;
    private final Bundle startParams;
    private final Bundle sceneParams;
    private final long startToken;
    private final long nodeId;
    private final Map<Class<?>, Object> data = new HashMap<Class<?>, Object>();
    Page activePage;
    Activity activity;
    boolean exited;

    AppNode(String appId, Bundle startParams, Bundle sceneParams, long startToken) {
        this.appId = appId;
        this.startParams = startParams != null ? startParams : new Bundle();
        this.sceneParams = sceneParams != null ? sceneParams : new Bundle();
        this.startToken = startToken;
        synchronized (AppNode.class) {
            this.nodeId = nextNodeId++;
        }
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public Bundle getStartParams() {
        return startParams;
    }

    @Override
    public Bundle getSceneParams() {
        return sceneParams;
    }

    @Override
    public String getAppType() {
        return "TINY_APP";
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T getData(Class<T> type, boolean create) {
        Object value = data.get(type);
        if (value == null && create) {
            try {
                value = type.newInstance();
                data.put(type, value);
            } catch (Exception e) {
                return null;
            }
        }
        return (T) value;
    }

    @Override
    public long getNodeId() {
        return nodeId;
    }

    @Override
    public long getStartToken() {
        return startToken;
    }

    @Override
    public Page getActivePage() {
        return activePage;
    }

    @Override
    public EngineProxy getEngineProxy() {
        return null;
    }

    @Override
    public void exit() {
        if (exited) {
            return;
        }
        exited = true;
        RVInitializer.removeApp(this);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
