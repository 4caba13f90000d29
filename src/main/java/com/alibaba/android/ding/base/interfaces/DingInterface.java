/*
 * Callers reach the Ding module through getInstance, which looks up the DingInterface registered
 * with the service locator; the create, send, open and listener calls below then run on that
 * instance. Several names are overloaded (two createDing, five sendDing), and the argument types
 * at the call site pick the one used.
 */
package com.alibaba.android.ding.base.interfaces;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.alibaba.android.ding.base.objects.DingCreateInfo;
import unnamed.AsyncCallback;

/**
 * The DingInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class DingInterface extends BaseInterface {

    /**
     * Asks the service locator on every call and keeps nothing here, so whichever implementation
     * is registered at call time answers.
     */
    public static DingInterface getInstance() {
        return getRegistered();
    }

    private static DingInterface getRegistered() {
        return ServiceLocator.get(DingInterface.class);
    }

    public void createDing(Activity activity, DingCreateInfo dingCreateInfo) {
    }

    public void createDing(Activity activity, DingCreateInfo dingCreateInfo, boolean flag) {
    }

    /**
     * Like the other factories here, the base returns null; a real view, peg, selector or fragment
     * comes only from an overriding implementation.
     */
    public Object createHeaderView(Activity activity) {
        return null;
    }

    public Object createPeg(Activity activity, DingCreateInfo dingCreateInfo, AsyncCallback callback) {
        return null;
    }

    public com.alibaba.android.ding.base.objects.IRemindTypeSelector createRemindTypeSelector(Activity activity) {
        return null;
    }

    public Object createTabFragment(Bundle args) {
        return null;
    }

    /**
     * The base answers false to each query below, so without an override the module reads as
     * present, in no special mode, and having dings.
     */
    public boolean hasNoDings() {
        return false;
    }

    public boolean isModuleAbsent() {
        return false;
    }

    public boolean isNewDingMode() {
        return false;
    }

    public boolean isReadReceiptMode() {
        return false;
    }

    public boolean j() {
        return false;
    }

    /**
     * Lifecycle hooks for the app going to and from the background; the base ignores them.
     */
    public void onEnterBackground() {
    }

    public void onEnterForeground() {
    }

    public void openDingDetail(Activity activity, String key) {
    }

    public void openDingPage(Activity activity, int value) {
    }

    public void sendDing(Activity activity, Bundle args) {
    }

    public void sendDing(Activity activity, DingCreateInfo dingCreateInfo) {
    }

    public void sendDing(Activity activity, DingCreateInfo dingCreateInfo, unnamed.AsyncCallback callback) {
    }

    public void sendDing(Activity activity, DingCreateInfo dingCreateInfo, boolean ignorePrevent, Object callback) {
    }

    public void sendDing(Context context, Bundle args) {
    }

    public void sendDingAgain(long id, List list, int value, Object object) {
    }

    public void openCreatePage(Activity activity, DingCreateInfo dingCreateInfo) {
    }

    /**
     * The add and remove listener pairs take untyped objects and, in the base, register nothing.
     */
    public void addBadgeListener(Object objectValue) {
    }

    public void addRedCountListener(Object objectValue) {
    }

    public void addTabBadgeListener(Object objectValue) {
    }

    public void removeBadgeListener(Object objectValue) {
    }

    public void removeRedCountListener(Object objectValue) {
    }

    public void removeTabBadgeListener(Object objectValue) {
    }

    /**
     * The base neither fetches anything nor calls the callback; it just returns 0L.
     */
    public long retrieveDing(String key, AsyncCallback callback) {
        return 0L;
    }

    public void openDingList(Activity activity, Bundle args) {
    }
}
