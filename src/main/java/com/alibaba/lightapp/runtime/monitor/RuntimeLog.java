package com.alibaba.lightapp.runtime.monitor;

import android.util.Log;

import com.alibaba.lightapp.runtime.monitor.model.ResourceInfo;

/** The runtime's page log: how each resource of a page (by the page's log key) was loaded. */
public final class RuntimeLog {
    private static final RuntimeLog INSTANCE = new RuntimeLog();

    private RuntimeLog() {
    }

    public static RuntimeLog getInstance() {
        return INSTANCE;
    }

    public void updateResInfo(String logKey, ResourceInfo info) {
        if (info == null) {
            return;
        }
        Log.d("RuntimeLog", logKey + " " + info.getLoadType() + " " + info.getLoadStatus() + " " + info.getResUrl());
    }
}
