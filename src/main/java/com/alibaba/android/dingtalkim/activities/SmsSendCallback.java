/*
 * Receives the result of the SMS send requested by CheckSmsCallback. Success and progress take no
 * action, and failures are logged with their code and reason.
 */
package com.alibaba.android.dingtalkim.activities;

import android.util.Log;

import com.pnf.dex2jar1;

import unnamed.AsyncCallback;

final class SmsSendCallback implements AsyncCallback {
    final CheckSmsCallback parent;

    SmsSendCallback(CheckSmsCallback checkSmsCallback) {
        parent = checkSmsCallback;
    }

    @Override
    public final void onDataReceived(Object data) {
        String tag = ChatMsgActivity.TAG;
    }

    @Override
    public final void onProgress(Object id, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Log.e(ChatMsgActivity.TAG, "sendMessageBySms onException code:" + code + " reason:" + reason);
    }
}
