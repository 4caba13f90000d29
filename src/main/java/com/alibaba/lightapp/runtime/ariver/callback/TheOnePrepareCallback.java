/*
 * Wraps another PrepareCallback and forwards each call to it unchanged, logging abort, failure and
 * start through RVLogger together with the app's id. Loading updates and the finish step pass
 * through without a log line. The wrapped callback is used without a null check, so it has to be
 * set.
 */
package com.alibaba.lightapp.runtime.ariver.callback;

import android.os.Bundle;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareData;
import com.alibaba.ariver.resource.api.prepare.PrepareException;

import unnamed.PrepareCallback;
import unnamed.PrepareContext;
import unnamed.StartParam;

/** The preparation of a mini app embedded in a host screen: each step is logged under its app record and handed to the host's callback. */
public class TheOnePrepareCallback implements PrepareCallback {
    private static final String TAG = "TheOnePrepareCallback";
    private final RVAppRecord appRecord;
    private final PrepareContext prepareContext;
    private final PrepareCallback callback;

    public TheOnePrepareCallback(RVAppRecord appRecord, PrepareContext prepareContext, PrepareCallback callback) {
        this.appRecord = appRecord;
        this.prepareContext = prepareContext;
        this.callback = callback;
    }

    @Override
    public void showLoading(boolean style, EntryInfo entryInfo) {
        callback.showLoading(style, entryInfo);
    }

    @Override
    public void updateLoading(EntryInfo entryInfo) {
        callback.updateLoading(entryInfo);
    }

    @Override
    public void prepareAbort() {
        RVLogger.d(TAG, "prepare aborted: " + appId());
        callback.prepareAbort();
    }

    @Override
    public void prepareFail(PrepareData data, PrepareException e) {
        // A null exception is logged as the message "null", and the wrapped callback still
        // receives the null.
        RVLogger.e(TAG, "prepare failed: " + appId() + " " + (e != null ? e.getMessage() : null));
        callback.prepareFail(data, e);
    }

    @Override
    public void prepareFinish(PrepareData data, AppModel appModel, Bundle startParams, Bundle sceneParams) {
        callback.prepareFinish(data, appModel, startParams, sceneParams);
    }

    @Override
    public void startApp(StartParam startParam) {
        RVLogger.d(TAG, "start app: " + appId());
        callback.startApp(startParam);
    }

    private String appId() {
        // When a record exists, its b is used even if that value is null; the prepare context's
        // appId is used only when there is no record, and with neither, the logs show "null".
        return appRecord != null ? appRecord.b : prepareContext != null ? prepareContext.appId : null;
    }
}
