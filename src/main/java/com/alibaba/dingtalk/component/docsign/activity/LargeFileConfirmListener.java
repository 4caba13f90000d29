/*
 * Confirm-button handler on the large-file alert, which restarts the download after the user
 * accepts. It wraps a new DocDownloadCallback, sets it as the listener of the activity's shared
 * docLoader, checks the URL, file type and network, arms a timeout, and starts an uncached
 * request. The steps match SoLoadCallback.onSuccess except for the flag passed to
 * DownloadResponseReceiver.
 */
package com.alibaba.dingtalk.component.docsign.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.DownloadResponseReceiver;
import unnamed.DocDownloadTask;
import unnamed.MainHandler;
import unnamed.CallbackProxyFactory;

final class LargeFileConfirmListener implements DialogInterface.OnClickListener {
    final DocSignActivity activity;
    final String docUrl;
    final String docType;

    LargeFileConfirmListener(DocSignActivity activity, String docUrl, String docType) {
        this.activity = activity;
        this.docUrl = docUrl;
        this.docType = docType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.showLoadingDialog();
        AsyncCallback listener = CallbackProxyFactory.create(new DocDownloadCallback(this.activity, this.docUrl, this.docType),
            AsyncCallback.class, this.activity);
        // The listener is set before the checks below, which report their failures through this
        // same task.
        this.activity.docLoader.listener = listener;
        DocDownloadTask task = this.activity.docLoader;
        if(TextUtils.isEmpty(this.docUrl)) {
            task.notifyError("", "docUrl is null");
        } else if(TextUtils.isEmpty(this.docType)) {
            task.notifyError("", "fileType is null");
        } else if(!AppUtils.isNetworkAvailable(null)) {
            // An empty code, as in the two checks above, matches neither "100" nor "101" in
            // DocDownloadCallback.onException, while "101" is the code mapped there to the
            // no-connection toast.
            task.notifyError("101", "no network");
        } else {
            // Removing any pending timeout before posting keeps a single timer; 120000 ms gives
            // the download two minutes.
            MainHandler.get().removeCallbacks(task.timeoutTask);
            MainHandler.get().postDelayed(task.timeoutTask, 120000L);

            task.request = (Request)Doraemon.getArtifact("REQUEST");
            // Passes false to DownloadResponseReceiver, where the first attempt in SoLoadCallback
            // passes true.
            task.request.setRequestUrl(this.docUrl)
                    .setCacheable(false)
                    .setResponseReceiver(new DownloadResponseReceiver(task, false, this.docUrl, this.docType))
                    .start();
        }
    }
}
