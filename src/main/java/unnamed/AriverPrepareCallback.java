/*
 * Launches a mini app from the callbacks of its preparation. prepareFinish merges the start and
 * scene parameters into the app record, and startApp opens TheOneActivityBase with a start bundle
 * built from that record and the prepare context. prepareAbort and prepareFail log the failure and
 * open the error page, while the loading callbacks do nothing. The record and context are fixed at
 * construction and shared by every callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareData;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.lightapp.runtime.ariver.TheOneActivityBase;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneAppUtils;

/**
 * The preparation of a mini app started in a screen of its own: once it is ready, the mini-app screen
 * opens with the app's start bundle; a preparation that fails or is aborted opens the error page.
 */
public class AriverPrepareCallback implements PrepareCallback {
    private static final String TAG = "AriverPrepareCallback";
    private final RVAppRecord appRecord;
    private final PrepareContext prepareContext;

    public AriverPrepareCallback(RVAppRecord appRecord, PrepareContext prepareContext) {
        this.appRecord = appRecord;
        this.prepareContext = prepareContext;
    }

    @Override
    public void showLoading(boolean style, EntryInfo entryInfo) {
    }

    @Override
    public void updateLoading(EntryInfo entryInfo) {
    }

    @Override
    public void prepareAbort() {
        RVLogger.d(TAG, "prepare aborted: " + appRecord.b);
        openErrorPage();
    }

    @Override
    public void prepareFail(PrepareData data, PrepareException e) {
        // A null exception is logged with the text "null" in place of a message.
        RVLogger.e(TAG, "prepare failed: " + appRecord.b + " " + (e != null ? e.getMessage() : null));
        openErrorPage();
    }

    @Override
    public void prepareFinish(PrepareData data, AppModel appModel, Bundle startParams, Bundle sceneParams) {
        // Each null bundle is skipped; keys already in the record are overwritten by the incoming
        // values.
        if (startParams != null) {
            appRecord.d.putAll(startParams);
        }
        if (sceneParams != null) {
            appRecord.e.putAll(sceneParams);
        }
    }

    @Override
    public void startApp(StartParam startParam) {
        Context context = prepareContext.context;
        Intent intent = new Intent(context, TheOneActivityBase.class)
                .putExtra("ariverStartBundle", TheOneAppUtils.createStartClient(startParam, appRecord, prepareContext));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void openErrorPage() {
        // Only an Activity context can open the error page; with any other context the failure is
        // only logged and nothing is shown.
        if (prepareContext.context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppUrlProvider.getFallbackUrl());
            ErrorPageLauncher.open((Activity) prepareContext.context, bundle);
        }
    }
}
