package com.alibaba.lightapp.runtime.ariver.proxy;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.track.EventTracker;

import unnamed.H5TraceLog;

/** The mini-app engine's event tracker: records the nodes of an app's launch track (2 is the app's exit). */
public class TheOneEventTracker implements EventTracker {

    public void trackNode(App app, int node) {
        if (app != null) {
            H5TraceLog.log("TheOneEventTracker", new Object[]{"track node ", node, " of app ", app.getAppId()});
        }
    }
}
