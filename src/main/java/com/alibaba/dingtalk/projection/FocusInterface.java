package com.alibaba.dingtalk.projection;

import android.content.Context;

import unnamed.BaseInterface;
import unnamed.ServiceLocator3;

import android.app.Activity;

/**
 * The FocusInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class FocusInterface extends BaseInterface {
    private boolean notifyWhenProjecting;

    public static FocusInterface getInstance() {
        return getRegistered();
    }

    private static FocusInterface getRegistered() {
        return ServiceLocator3.get(FocusInterface.class);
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
        this.notifyWhenProjecting = flag;
    }

    public void showFloatingView() {
    }

    public void startProjection(String key, String key2) {
    }

    public void stopProjection() {
    }

    public void shareFocus(Context context) {
    }

    /** Receives the projection pushes: a method name and its parameters as JSON. */
    public interface PushHandler {
        void handlePush(String method, String paramsJson);
    }

    /** A push handler of the floating conference window. */
    public interface PushListener extends PushHandler {
    }

    /** A push handler of screen mirroring. */
    public interface MirrorHandler extends PushHandler {
    }

    /** Told each change of the projection status, as JSON. */
    public interface OnStatusChangeListener {
        void onStatusChange(String statusJson);
    }

    /** The status listener that other modules set. */
    public interface StatusListener extends OnStatusChangeListener {
    }
}
