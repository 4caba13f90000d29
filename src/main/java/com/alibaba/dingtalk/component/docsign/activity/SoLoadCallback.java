/*
 * Receives the result of loading the PDF engine's native library and, on success, starts the
 * document download that DocDownloadCallback handles. It wraps a DocDownloadCallback, sets it as
 * the activity's shared docLoader listener, checks the URL, file type and network, arms a timeout,
 * and starts an uncached request. A library failure instead reports 200 and ends the activity.
 */
package com.alibaba.dingtalk.component.docsign.activity;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.DownloadResponseReceiver;
import unnamed.DocDownloadTask;
import unnamed.DocSignLogger;
import unnamed.MainHandler;
import unnamed.CallbackProxyFactory;
import unnamed.R;
import unnamed.SoLoader;
import unnamed.AppStringUtils;

final class SoLoadCallback implements SoLoader.SoLoaderCallback {
    final DocSignActivity activity;
    final String requestDocUrl;

    SoLoadCallback(DocSignActivity activity, String requestDocUrl) {
        this.activity = activity;
        this.requestDocUrl = requestDocUrl;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The file type comes from the activity's parameters rather than the constructor, so a
        // missing value is caught by the check below.
        String fileType = this.activity.paramModel.getDocType();
        this.activity.showLoadingDialog();
        AsyncCallback listener = CallbackProxyFactory.create(
                new DocDownloadCallback(this.activity, this.requestDocUrl, fileType), AsyncCallback.class, this.activity);
        // The listener is set before the checks, which report their failures through this same
        // task.
        this.activity.docLoader.listener = listener;
        DocDownloadTask task = this.activity.docLoader;
        if (TextUtils.isEmpty(this.requestDocUrl)) {
            task.notifyError("", "docUrl is null");
        } else if (TextUtils.isEmpty(fileType)) {
            task.notifyError("", "fileType is null");
        } else if (!AppUtils.isNetworkAvailable(null)) {
            task.notifyError("101", "no network");
        } else {
            // Removing any pending timeout before posting keeps a single timer; 120000 ms gives
            // the download two minutes.
            MainHandler.get().removeCallbacks(task.timeoutTask);
            MainHandler.get().postDelayed(task.timeoutTask, 120000L);

            task.request = (Request) Doraemon.getArtifact("REQUEST");
            // Passes true to DownloadResponseReceiver, whereas the retry after the large-file
            // alert passes false.
            task.request.setRequestUrl(this.requestDocUrl)
                    .setCacheable(false)
                    .setResponseReceiver(
                            new DownloadResponseReceiver(task, true, this.requestDocUrl, fileType))
                    .start();
        }
    }

    @Override
    public final void onStart() {
        // The loading dialog shown here is dismissed by onException or, after the download, by
        // DocDownloadCallback.
        this.activity.showLoadingDialog();
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Without the library no document can open, so the dialog closes, a generic error toast
        // appears, 200 is reported and the activity finishes.
        DocSignLogger.log(DocSignActivity.logTag, AppStringUtils.join("load so fail, code: ", code, ", reason: ", reason));
        this.activity.dismissLoadingDialog();
        AppUtils.showToast(R.string.dt_docsign_common_error);
        this.activity.reporter.report(200, "so fail");
        this.activity.finish();
    }
}
