/*
 * Routes document-signing requests into the shared DocSignEntry singleton. openDocSign checks the
 * caller and parameters and reports bad input through the entry with code 100. When mode 0 is
 * requested, the "docsign_check_imei" switch is on and permissions are missing, it posts a
 * permission runnable to the main thread. In every other case it starts signing directly.
 * subscribeRealm stores the entry's batch callback and unsubscribeRealm clears it, as does the
 * signing dialog's onDestroy. Application startup initializes handwriting support.
 */
package com.alibaba.dingtalk.component.docsign;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.android.component.docsign.IDocSignInterface;
import com.alibaba.android.component.docsign.model.DocSignParamModel;
import com.alibaba.android.component.docsign.model.RealmSubscribeParamModel;
import com.alibaba.android.component.docsign.model.RealmUnsubscribeParamModel;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.pnf.dex2jar1;

import unnamed.DocSignResult;
import unnamed.DocSignBatchResult;
import unnamed.DocSignUnsubscribeResult;
import unnamed.PermissionUtils;
import unnamed.AsyncCallback;
import unnamed.MainHandler;
import unnamed.DocSignEntry;
import unnamed.DocSignPermissionRunnable;
import unnamed.HandwritingSupportManager;

public class DocSignInterfaceImpl extends IDocSignInterface {
    @Override
    public void init(Application application) {
    }

    @Override
    public void onApplicationCreate() {
        // init(Application) is empty, so the handwriting support is set up only here.
        HandwritingSupportManager.getInstance().init();
    }

    @Override
    public final void openDocSign(Context context, DocSignParamModel paramModel, AsyncCallback<DocSignResult> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DocSignEntry docSignEntry = DocSignEntry.getInstance();
        // A null callback makes the whole call do nothing: the input is not checked, no failure is
        // reported and signing does not start.
        if (callback != null) {
            // Stored first so the failures below, and a cancelled permission request, reach this
            // caller.
            docSignEntry.callback = callback;
            if (!(context instanceof Activity)) {
                docSignEntry.fail(100, "must call from activity");
            } else if (paramModel == null) {
                docSignEntry.fail(100, "paramModel is null");
            } else {
                // Reads the switch from the "contact" group, passing false as the fallback value.
                boolean checkImei = MainModuleInterface.getInstance().getConfigBoolean("contact", "docsign_check_imei", false);
                if (paramModel.getMode() == 0 && checkImei) {
                    // Returns so startDocSign is not reached here; the posted runnable gets the
                    // same entry, context, model and callback and carries the request on.
                    if (!PermissionUtils.hasPermissions(context, DocSignEntry.requiredPermissions)) {
                        MainHandler.getInstance().post(new DocSignPermissionRunnable(docSignEntry, context, paramModel, callback));
                        return;
                    }
                }
                docSignEntry.startDocSign(context, paramModel, callback);
            }
        }
    }

    @Override
    public final void subscribeRealm(Context context, RealmSubscribeParamModel realmSubscribeParamModel, AsyncCallback<DocSignBatchResult> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DocSignEntry docSignEntry = DocSignEntry.getInstance();
        // A non-Activity context is ignored without any report, and the batch callback stays as it
        // was. Failures here use code 2 through the static reportFailure, not the entry's instance
        // fail with code 100. Valid input only stores the callback.
        if (context instanceof Activity) {
            docSignEntry.batchCallback = callback;
            if (realmSubscribeParamModel == null) {
                DocSignEntry.reportFailure(2, "paramModel is null");
            } else if (realmSubscribeParamModel.getChannel() == null) {
                DocSignEntry.reportFailure(2, "channel is null");
            }
        }
    }

    @Override
    public final void unsubscribeRealm(Context context, RealmUnsubscribeParamModel realmUnsubscribeParamModel, AsyncCallback<DocSignUnsubscribeResult> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Clears the batch callback whatever context and model are passed; the arguments are not
        // read.
        DocSignEntry.getInstance().batchCallback = null;
    }
}
