/*
 * Receives the outcome of a document download started by SoLoadCallback or
 * LargeFileConfirmListener. On success it stores the local path on the activity, builds and
 * configures an IAppPDFView, and branches on openDocument's result: show the document, ask for a
 * password, or warn that the file is damaged. Progress events rewrite the loading dialog text.
 * Download errors either offer a large-file retry or end the activity. docUrl and docType are kept
 * only to build that retry.
 */
package com.alibaba.dingtalk.component.docsign.activity;

import android.content.DialogInterface;

import com.almetix.iapppdf.ui.viewer.IAppPDFView;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.DialogHelper;
import unnamed.DocSignLogger;
import unnamed.DocSignUtils;
import unnamed.R;
import unnamed.AppStringUtils;

final class DocDownloadCallback implements AsyncCallback {
    final DocSignActivity activity;
    final String docUrl;
    final String docType;

    DocDownloadCallback(DocSignActivity activity, String docUrl, String docType) {
        this.activity = activity;
        this.docUrl = docUrl;
        this.docType = docType;
    }

    @Override
    public final void onDataReceived(Object data) {
        // The received data is the downloaded file's path. docPath must be set before openDocument
        // because showPasswordDialog and the delegate controls read it afterwards.
        String path = (String) data;
        this.activity.dismissLoadingDialog();
        activity.docPath = path;

        try {
            activity.pdfView = new IAppPDFView(activity.context);
            activity.pdfView.setUserName(activity.paramModel.getUserName());
            activity.pdfView.setCopyRight(activity.paramModel.getCopyRight());
            activity.pdfView.setSupportEbenT7Mode(DocSignUtils.isEren());
            activity.pdfView.setVectorSign(true);
            long result = (long)activity.pdfView.openDocument(activity.docPath);
            // A return of 2 leads to the password dialog, 0 shows the document and 3 shows the
            // damaged alert. Any other value matches no branch, and the screen stays as it is with
            // the loading dialog already dismissed.
            if(result == 2L) {
                activity.showPasswordDialog();
            } else if(result == 0L) {
                activity.showDocument();
            } else if(result == 3L) {
                DialogInterface.OnClickListener listener = new DocDamagedListener(activity);
                DialogHelper.showAlertDialog(activity.context, R.string.dt_docsign_doc_damaged_alert, R.string.ok, listener, 0, null);
            }
        } catch (Throwable exp) {
            DocSignLogger.log(DocSignActivity.logTag, AppStringUtils.join(new String[]{"open doc failed, exp: ", exp.getMessage()}));
            AppUtils.showToast(R.string.dt_docsign_common_error);
            activity.reporter.report(200, "open doc fail");
            activity.finish();
        }
    }

    @Override
    public final void onProgress(Object data, int percentage) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The percentage is formatted as a string argument, so 42 fills the resource placeholder
        // with "42".
        this.activity.showLoadingDialog(this.activity.getResources().getString(R.string.dt_docsign_download_percent, new Object[]{String.valueOf(percentage)}));
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DocSignLogger.log(DocSignActivity.logTag, AppStringUtils.join("download doc exp, code: ", code, ", reason: ", reason));
        this.activity.dismissLoadingDialog();
        // Code "100" keeps the activity open and offers to download anyway. A null code falls to
        // the generic branch, because the literal is the receiver of equalsIgnoreCase.
        if ("100".equalsIgnoreCase(code)) {
            DialogInterface.OnClickListener positiveListener = new LargeFileConfirmListener(this.activity, this.docUrl, this.docType);
            LargeFileCancelListener negativeListener = new LargeFileCancelListener(this.activity);
            DialogHelper.showAlertDialog(this.activity.context, R.string.dt_docsign_large_file_alert, R.string.dt_common_confirm, positiveListener, R.string.dt_common_cancel, negativeListener);
        } else {
            if ("101".equalsIgnoreCase(code)) {
                AppUtils.showToast(R.string.network_no_connection);
                this.activity.reporter.report(101, "download fail");
            } else {
                AppUtils.showToast(R.string.dt_docsign_download_error);
                this.activity.reporter.report(101, "download fail");
            }
            // Both non-large-file errors report 101 and finish; they differ only in the toast
            // shown.
            this.activity.finish();
        }
    }
}
