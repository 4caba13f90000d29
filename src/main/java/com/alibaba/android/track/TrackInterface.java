/*
 * Defines the tracking feature's service contract. Callers get the implementation through
 * getInterfaceImpl. The default bodies do nothing and report the feature as off, so subclasses
 * override only the hooks they support.
 */
package com.alibaba.android.track;

import android.app.Activity;
import android.app.Application;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;
import unnamed.TrackInfo;

public abstract class TrackInterface extends BaseInterface {
    /**
     * Looks up whichever implementation the ServiceLocator singleton holds for this class; callers
     * should not construct the type directly.
     */
    public static TrackInterface getInterfaceImpl() {
        return ServiceLocator.getInstance().getImpl(TrackInterface.class);
    }

    public void push(Activity currentPage, TrackInfo trackInfo) {
    }

    public void update(TrackInfo trackInfo) {
    }

    public boolean isFunctionEnable() {
        return false;
    }

    public boolean isFunctionValid() {
        return false;
    }

    public boolean getFunctionSwitch() {
        return false;
    }

    public void setFunctionSwitch(boolean on) {
    }

    public void initTraceManager() {
    }

    public void resetTraceManager() {
    }

    public void onLogout() {
    }

    public void loginSuccess(Application app) {
    }

    public void onHomeResume() {
    }
}
