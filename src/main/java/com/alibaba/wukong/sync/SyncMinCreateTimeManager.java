/*
 * Keeps the minimum create time from push packages per user in shared preferences, and limits how
 * often it is saved. saveMinCreateTime checks the value and, at most once per 15-minute step,
 * passes it either to a registered MinCreateTimeProcess or to setMinCreateTime. setMinCreateTime
 * writes it on the WKManager executor under a key ending in the open id. getMinCreateTime reads it
 * back on the calling thread and gives 0 when nothing is stored.
 */
package com.alibaba.wukong.sync;

import android.content.SharedPreferences;

import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.PushPackageModel;
import com.laiwang.protocol.android.LWP;

import unnamed.PreferenceHolder;
import unnamed.Tracer;

public class SyncMinCreateTimeManager {
    /**
     * 15 * 60 * 1000 = 900,000 ms between accepted saves.
     */
    private static final long MIN_CREATE_TIME_STEP = 15 * 60 * 1000L; // save once 15m
    private final static String PREF_KEY_MIN_CREATE_TIME = "pref_min_create_time_";

    // singleton
    private static volatile SyncMinCreateTimeManager mInstance = null;
    /**
     * Starts at 0, so the first valid value always passes the step check; it is read and written
     * without a lock.
     */
    private long mLastSaveTime;

    private MinCreateTimeProcess mMinCreateTimeProcess;

    /**
     * 单例模式
     */
    public static SyncMinCreateTimeManager getInstance() {
        if (null == mInstance) {
            synchronized (SyncMinCreateTimeManager.class) {
                if (null == mInstance) {
                    mInstance = new SyncMinCreateTimeManager();
                }
            }
        }
        return mInstance;
    }

    public void setSyncTimeProcess(MinCreateTimeProcess process) {
        // Once a process is set, accepted values go to it instead of the default preference write;
        // passing null restores the default.
        mMinCreateTimeProcess = process;
    }

    public void saveMinCreateTime(final PushPackageModel pushPackageModel) {
        if ((pushPackageModel != null) && (pushPackageModel.minCreateTime != null)
                && (pushPackageModel.minCreateTime > 0)) {
            // Server time is preferred; a result of 0 means it is unavailable, so the device clock
            // is used instead.
            long now = LWP.currentServerTime();
            if (now == 0) {
                now = System.currentTimeMillis();
            }
            // Example: after a save at time T, a call at T + 899,999 ms is dropped and its value
            // is not kept for later; a call at T + 900,000 ms is accepted.
            if (now - mLastSaveTime >= MIN_CREATE_TIME_STEP) {
                mLastSaveTime = now;
                if (mMinCreateTimeProcess != null) {
                    mMinCreateTimeProcess.syncMinCreateTimeUpdate(pushPackageModel.minCreateTime);
                } else {
                    setMinCreateTime(pushPackageModel.minCreateTime);
                }
            }
        } else {
            Tracer.log("SyncMin", "Sync MinCreateTime is invalid", "base");
        }
    }

    public void setMinCreateTime(final long minCreateTime) {
        WKManager.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // The open id is read when the task runs, not when it was scheduled, so the value
                // goes under whichever user is signed in at that moment.
                long openId = AuthService.getInstance().getOpenId();
                if (openId > 0) {
                    String key = PREF_KEY_MIN_CREATE_TIME + openId;
                    SharedPreferences preferences = PreferenceHolder.getInstance().getPreferences();
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong(key, minCreateTime);
                        // apply writes to disk in the background; getMinCreateTime still sees the
                        // new value at once through the in-memory preferences.
                        editor.apply();
                    }

                    Tracer.log("SyncMin", "Sync set minCreateTime v2:" + minCreateTime, "base");
                }
            }
        });
    }

    public long getMinCreateTime() {
        long minCreateTime = 0;
        long openId = AuthService.getInstance().getOpenId();
        // A non-positive open id or missing preferences leaves the result at 0.
        if (openId > 0) {
            String key = PREF_KEY_MIN_CREATE_TIME + openId;
            SharedPreferences preferences = PreferenceHolder.getInstance().getPreferences();
            if (preferences != null) {
                minCreateTime = preferences.getLong(key, 0);
            }
            Tracer.log("SyncMin", "Sync getMinCreateTime:" + minCreateTime, "base");
        }
        return minCreateTime;
    }
}
