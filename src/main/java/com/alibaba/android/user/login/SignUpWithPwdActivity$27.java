/*
 * Takes a QueuedTask from an async result and queues it from a new thread named
 * SignUpWithPwdActivity; errors and progress are ignored.
 */
package com.alibaba.android.user.login;

import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.AppUtils;
import unnamed.QueuedTask;

final class SignUpWithPwdActivity$27 implements AsyncCallback {
    final SignUpWithPwdActivity activity;

    SignUpWithPwdActivity$27(SignUpWithPwdActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onException(String code, String reason) {
    }


    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A result of any other type throws ClassCastException here; a null result starts no
        // thread.
        QueuedTask task = (QueuedTask) data;
        if (task != null) {
            AppUtils.newThread("SignUpWithPwdActivity").start(new SignUpWithPwdActivity$27$1(this, task));
        }

    }


    @Override
    public final void onProgress(Object id, int progress) {
    }
}
