/*
 * Declares the video projection service as an abstract base that callers obtain from the service
 * locator. All operations are empty defaults, and the queries return null or false until a
 * registered subclass overrides them.
 */
package com.alibaba.dingtalk.telebase;

import android.content.Context;
import android.content.Intent;

import com.alibaba.dingtalk.telebase.listener.OnVideoProjectionListener;

import java.util.List;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

public abstract class TelConfProjectionInterface extends BaseInterface {
    /**
     * Returns the projection implementation that ServiceLocator has registered for this class.
     */
    public static TelConfProjectionInterface getInstance() {
        return ServiceLocator.getInstance().getService(TelConfProjectionInterface.class);
    }

    public void disconnectProjection() {
    }

    public List<String> getProjectionNumbers() {
        // Returns null, not an empty list, by default.
        return null;
    }

    public void handleProjectionIntent(Intent intent) {
    }

    public boolean isProjecting() {
        return false;
    }

    public void pauseProjection() {
    }

    public void resumeProjection() {
    }

    public void setProjectionListener(OnVideoProjectionListener listener) {
    }

    /**
     * The default does not keep the handler, so it receives no status changes.
     */
    public void setStatusListener(StatusChangeListener handler) {
    }

    public void startProjection(Context context, long uid) {
    }

    public void startProjectionForUid(long uid) {
    }

    public void stopProjection() {
    }

    /**
     * Receives projection status as a plain string, through setStatusListener.
     */
    public interface StatusChangeListener {
        void onStatusChange(String status);
    }
}
