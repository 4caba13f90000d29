package com.alibaba.dingtalk.projection;

import android.content.Context;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

import android.app.Activity;

/**
 * The FocusInterface module's entry points that other modules call. Without a registered implementation
 * every method does nothing; the short names that callers use hand on to the full ones, which the
 * module's implementation, registered with the service locator, overrides.
 */
public class FocusInterface extends BaseInterface {
    private boolean notifyWhenProjecting;

    public static FocusInterface getInstance() {
        return getRegistered();
    }

    private static FocusInterface getRegistered() {
        return ServiceLocator.get(FocusInterface.class);
    }

    public Object getProjectionCode() {
        return getCastCode();
    }

    public void hideFloatingView() {
        dismissFloatingWindow();
    }

    public void init(Activity activity) {
        attachActivity(activity);
    }

    public boolean isFocusEnabled() {
        return isProjectionEnabled();
    }

    public boolean isProcessing() {
        return isPreparing();
    }

    public boolean isProjecting() {
        return isSharing();
    }

    public boolean isProjectionEnabled() {
        return false;
    }

    public void refreshConfig() {
        initProjection();
    }

    public void release() {
        detachActivity();
    }

    public void removeStatusHandler() {
        clearStatusListener();
    }

    public void setNotifyWhenProjecting(boolean flag) {
        this.notifyWhenProjecting = flag;
    }

    public void showFloatingView() {
        clickFloatingWindow();
    }

    public void startProjection(String key, String key2) {
        startProjectionReq(key, key2);
    }

    public void stopProjection() {
        stopProjectionReq();
    }

    public void shareFocus(Context context) {
        openProjection(context);
    }

    public void setStatusHandler(StatusHandler handler) {
        setStatusListener(handler);
    }

    public void init(android.app.Application app) {
    }

    public void onApplicationCreate() {
    }

    public void openProjection(Context context) {
    }

    public void initProjection() {
    }

    public void exitProjection() {
    }

    public void fetchVideoDeviceList(unnamed.AsyncCallback<java.util.List<com.alibaba.android.dingtalk.userbase.model.UserProfileObject>> callback) {
    }

    public boolean showFloatingWindow(Context context, String castCode) {
        return false;
    }

    public void dismissFloatingFocus() {
    }

    public void addMirrorHandler(MirrorHandler mirrorHandler) {
    }

    public void removeMirrorHandler(MirrorHandler mirrorHandler) {
    }

    public void setStatusListener(StatusListener listener) {
    }

    public void clearStatusListener() {
    }

    public boolean isSharing() {
        return false;
    }

    public void setForceBack(boolean forceBack) {
    }

    public boolean shouldForceBack() {
        return false;
    }

    public boolean isPrivacyProtecting() {
        return false;
    }

    public void attachActivity(Activity activity) {
    }

    public void detachActivity() {
    }

    public void startProjectionReq(String castCode, String clarity) {
    }

    public void stopProjectionReq() {
    }

    public boolean isSupported() {
        return false;
    }

    public String getCastCode() {
        return null;
    }

    public boolean isPreparing() {
        return false;
    }

    public boolean clickFloatingWindow() {
        return false;
    }

    public boolean dismissFloatingWindow() {
        return false;
    }

    public void updatePrivacyView(android.widget.FrameLayout layout) {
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

    /** The status listener of the projection mini app's plug-in. */
    public interface StatusHandler extends StatusListener {
    }
}
