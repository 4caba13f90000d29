package com.alibaba.lightapp.runtime.ariver.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityStackManager;
import unnamed.LaunchModeChecker;
import unnamed.MiniAppTaskModel;

/**
 * The mini-app screens that run, each with the time it was last left (its keep-alive stamp), and the
 * app's screen on top.
 */
public final class TheOneContainerTaskManager {
    private static final String TAG = "TheOneContainerTaskManager";
    private static final TheOneContainerTaskManager INSTANCE = new TheOneContainerTaskManager();
    private final Map<Activity, Long> running = new LinkedHashMap<Activity, Long>();

    private TheOneContainerTaskManager() {
    }

    public static TheOneContainerTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void cacheRunningMiniActivity(Activity activity) {
        if (activity != null) {
            running.put(activity, SystemClock.elapsedRealtime());
        }
    }

    public synchronized void deleteRunningMiniActivity(Activity activity) {
        running.remove(activity);
    }

    public synchronized void updateRunningMiniActivityKeppAliveTime(Activity activity) {
        if (running.containsKey(activity)) {
            running.put(activity, SystemClock.elapsedRealtime());
        }
    }

    /** The app's screen on top (the one resumed last), or null. */
    public Activity getTopActivity() {
        return ActivityStackManager.getCurrentActivity();
    }

    /** The mini apps that run in screens of their own, by their start parameters' app id. */
    public synchronized List<MiniAppTaskModel> getRunningMiniAppTaskInfo(Context context) {
        List<MiniAppTaskModel> models = new ArrayList<MiniAppTaskModel>();
        for (Activity activity : running.keySet()) {
            if (activity.isFinishing()) {
                continue;
            }
            Bundle params = LaunchModeChecker.getStartParams(activity);
            if (params != null) {
                models.add(new MiniAppTaskModel(params.getString("appId"), params, activity));
            }
        }
        RVLogger.d(TAG, "running mini apps: " + models.size());
        return models;
    }
}
