/*
 * Receives the outcome of one reportEmotion request for a given ReportEmotionModel. On success it
 * logs the message id and md5 and shows the report-success toast from the activity's strings. On
 * failure it logs the code and reason together with the same ids and passes them to
 * AppUtils.showError.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.ChatLogger;
import unnamed.AsyncCallback;
import unnamed.ReportEmotionModel;
import com.alibaba.android.rimet.R;

final class EmotionPreviewActivity$3 implements AsyncCallback {
    final EmotionPreviewActivity activity;
    /**
     * Kept only so that both outcomes can log which message id and md5 were reported.
     */
    final ReportEmotionModel model;

    EmotionPreviewActivity$3(EmotionPreviewActivity activity, ReportEmotionModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void onDataReceived(Object unused) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ChatLogger.log("EmotionPreviewActivity", new String[] {"reportEmotion() success, mid: ",
                String.valueOf(this.model.messageId), ", md5: ", this.model.md5});
        DtToastTool.showToast(this.activity.getString(R.string.report_success_toast), 0);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ChatLogger.log("EmotionPreviewActivity", new String[] {"reportEmotion() error, code: ", code, ", reason: ",
                reason, ", mid: ", String.valueOf(this.model.messageId), ", md5: ", this.model.md5});
        AppUtils.showError(code, reason);
    }
}
