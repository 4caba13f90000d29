package com.alibaba.dingtalk.projection;

import android.app.Activity;

/**
 * The FocusInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with register(), overrides them.
 */
public class FocusInterface {
    private static volatile FocusInterface sImpl;

    /** Makes impl the instance that the accessors below return. */
    public static void register(FocusInterface impl) {
        sImpl = impl;
    }

    public static FocusInterface getInstance() {
        return getRegistered();
    }

    private static FocusInterface getRegistered() {
        if (sImpl == null) {
            synchronized (FocusInterface.class) {
                if (sImpl == null) {
                    sImpl = new FocusInterface();
                }
            }
        }
        return sImpl;
    }

    public Object getProjectionCode() {
        return null;
    }

    public void hideFloatingView() {
    }

    public void init(Activity activity) {
    }

    public boolean isFocusEnabled() {
        return false;
    }

    public boolean isProcessing() {
        return false;
    }

    public boolean isProjecting() {
        return false;
    }

    public boolean isProjectionEnabled() {
        return false;
    }

    public void refreshConfig() {
    }

    public void release() {
    }

    public void removeStatusHandler() {
    }

    public void setNotifyWhenProjecting(boolean flag) {
    }

    public void showFloatingView() {
    }

    public void startProjection(String key, String key2) {
    }

    public void stopProjection() {
    }
}
