/*
 * Push callback that VerifyContactActivity.registerPushEventCallback registers after login
 * succeeds. Each PushEvent it receives is handed to a new Doraemon thread, set to immediate
 * priority and grouped under the SignUpWithPwdActivity simple name, which runs
 * VerifyContactActivity$3$1. Progress and exception callbacks do nothing.
 */
package com.alibaba.android.user.login;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.PushEvent;

final class VerifyContactActivity$3 implements AsyncCallback {
    final VerifyContactActivity val$activity;

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
    }

    VerifyContactActivity$3(VerifyContactActivity verifyContactActivity) {
        this.val$activity = verifyContactActivity;
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        PushEvent event = (PushEvent) obj;
        // A null payload is dropped without starting a thread.
        if (event != null) {
            com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
            thread.addThread2Group(SignUpWithPwdActivity.class.getSimpleName());
            thread.setPriority(Priority.IMMEDIATE);
            thread.start(new VerifyContactActivity$3$1(this, event));
        }
    }
}
