/*
 * Callback for the create-post request. A result is cast to SNDentryObject and passed to
 * handleCreatePostSuccess together with the text captured when the callback was built. A failure
 * shows the reason as an error toast and logs the code and reason. Progress updates are ignored.
 */
package com.alibaba.android.dingtalk.circle.activity;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNDentryObject;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.pnf.dex2jar1;

import unnamed.CircleLogger;
import unnamed.AsyncCallback;

final class CirclePostActivity$14 implements AsyncCallback {
    /**
     * Post text captured at construction, so the success handler gets the text given to the
     * callback even if the input changes later.
     */
    final String content;

    final CirclePostActivity activity;

    CirclePostActivity$14(CirclePostActivity circlePostActivity, String content) {
        this.activity = circlePostActivity;
        this.content = content;
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.handleCreatePostSuccess(this.content, (SNDentryObject) obj);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DtToastTool.showError(reason, 1);
        CircleLogger.logCircleMessage("[CirclePostActivity] createPost", code, reason);
    }
}
