/*
 * Receives the conversation listing for the forward picker. On success, the raw result list goes
 * to a MsgForwardActivity$3$1, which is run at once; on failure, an error toast is shown.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;

import java.util.List;

import unnamed.AppUtils;

/** Receives the user's conversations for the picker; $3$1 sorts them into the list. */
final class MsgForwardActivity$3 implements Callback {
    final MsgForwardActivity activity;

    MsgForwardActivity$3(MsgForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // A late answer is dropped once the activity has been destroyed.
        if (!activity.destroyed) {
            // run() is called directly, so the sorting happens on the thread that delivered this
            // callback.
            new MsgForwardActivity$3$1(this, (List) result).run();
        }
    }

    @Override
    public final void onException(String code, String reason) {
        AppUtils.showErrorToast(code, reason);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
