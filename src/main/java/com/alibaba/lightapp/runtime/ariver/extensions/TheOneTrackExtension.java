/*
 * Reports app and page lifecycle events for tracking and monitoring. onAppStart marks the App's
 * TrackStore as the track owner. onAppExit reads that same store and, only if the flag is set,
 * asks the event tracker to record a node for the app. onPageEnter sends a pageAppear behavior to
 * the monitor, while page hide, page exit and app leave-hint only write debug logs. A null app or
 * page is logged and skipped in every callback.
 */
package com.alibaba.lightapp.runtime.ariver.extensions;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.app.api.point.app.AppExitPoint;
import com.alibaba.ariver.app.api.point.app.AppLeaveHintPoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.app.api.point.page.PageEnterPoint;
import com.alibaba.ariver.app.api.point.page.PageExitPoint;
import com.alibaba.ariver.app.api.point.page.PageHidePoint;
import com.alibaba.ariver.kernel.api.extension.SimpleSortable;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.lightapp.runtime.ariver.proxy.TheOneEventTracker;
import com.alibaba.lightapp.runtime.ariver.track.TrackStore;
import com.alipay.mobile.nebulax.resource.api.appinfo.AppType;

public class TheOneTrackExtension implements AppExitPoint, AppLeaveHintPoint, AppStartPoint, PageEnterPoint, PageExitPoint, PageHidePoint, SimpleSortable {

    /**
     * 日志中打印的日志Tag
     */
    private static final String TAG = "AriverApp:TheOneTrackExtension";

    /**
     * Extension lifecycle hooks are empty because this class keeps no state of its own; all
     * per-app state lives in the TrackStore.
     */
    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public void onAppStart(App app) {
        if (null == app) {
            RVLogger.d(TAG, "onAppStart but app is null");
            return;
        }
        // onAppExit looks up this same TrackStore, so the owner flag set here decides whether exit
        // tracking happens.
        TrackStore appTrackStore = app.getData(TrackStore.class, true);
        appTrackStore.setTrackOwner(true);
        RVLogger.d(TAG, "onAppStart app is " + app.getAppId());
        app.getSceneParams();
    }

    @Override
    public void onPageEnter(Page page) {
        if (null == page) {
            RVLogger.d(TAG, "onPageEnter but page is null");
            return;
        }
        App app = page.getApp();
        if (null == app) {
            RVLogger.d(TAG, "onPageEnter but app is null");
            return;
        }
        RVLogger.d(TAG, "onPageEnter app is " + app.getAppId() + " page is :" + page.getOriginalURI());

        // Sends the same pageAppear event that TheOnePageResumePoint sends on resume, so entering
        // a page and returning to it are reported alike.
        RVProxy.get(RVMonitor.class).behavior(page, "pageAppear", null, null, null);
    }

    @Override
    public void onPageHide(Page page) {
        if (null == page) {
            RVLogger.d(TAG, "onPageHide but page is null");
            return;
        }
        App app = page.getApp();
        if (null == app) {
            RVLogger.d(TAG, "onPageHide but app is null");
            return;
        }
        RVLogger.d(TAG, "onPageHide app is " + app.getAppId() + " page is :" + page.getOriginalURI());
    }

    @Override
    public void onPageExit(Page page) {
        if (null == page) {
            RVLogger.d(TAG, "onPageExit but page is null");
            return;
        }
        App app = page.getApp();
        if (null == app) {
            RVLogger.d(TAG, "onPageExit but app is null");
            return;
        }
        RVLogger.d(TAG, "onPageExit app is " + app.getAppId() + " page is :" + page.getOriginalURI());
    }

    @Override
    public void onAppLeaveHint(App app) {
        if (null == app) {
            RVLogger.d(TAG, "onAppLeaveHint but app is null");
            return;
        }
        RVLogger.d(TAG, "onAppLeaveHint app is " + app.getAppId());
    }

    @Override
    public void onAppExit(App app) {
        if (null == app) {
            RVLogger.d(TAG, "onAppExit but app is null");
            return;
        }
        RVLogger.d(TAG, "onAppExit app is " + app.getAppId());
        TrackStore appTrackStore = app.getData(TrackStore.class, true);
        // Only an app whose store was marked owner in onAppStart is tracked on exit; the event
        // tracker is cast to TheOneEventTracker and given the fixed value 2.
        if (appTrackStore.isTrackOwner()) {
            ((TheOneEventTracker) RVProxy.get(EventTracker.class)).trackNode(app, 2);
        }
    }

    /**
     * Maps the app's type name to a short label: "NATIVE_CUBE" gives "cube", "WEB_H5" gives "h5",
     * and any other enum name gives "tiny". A name that AppType.valueOf does not know throws
     * IllegalArgumentException, which is caught and also gives "tiny".
     */
    public String getAppTypeString(App app) {
        AppType appType;
        try {
            appType = AppType.valueOf(app.getAppType());
        } catch (IllegalArgumentException e) {
            return "tiny";
        }
        if (appType == AppType.NATIVE_CUBE) {
            return "cube";
        } else if (appType == AppType.WEB_H5) {
            return "h5";
        } else {
            return "tiny";
        }
    }

    /**
     * Fixed sort priority of 1, used when the runtime orders sortable extensions.
     */
    @Override
    public int priority() {
        return 1;
    }
}
