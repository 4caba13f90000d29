/*
 * Callback for a cmail participant load. When data arrives it posts an adapter refresh, and on
 * failure it only logs the code and reason. The received data itself is not used; only the arrival
 * triggers the refresh.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.AppStringUtils;
import unnamed.Logger4;
import unnamed.MainHandler;

/**
 * When cmail participant data arrives, the list is refreshed through MainHandler rather than on
 * the callback's own thread.
 */
final class MsgForwardActivity$7 implements AsyncCallback {
    final MsgForwardActivity activity;

    MsgForwardActivity$7(MsgForwardActivity toActivity) {
        this.activity = toActivity;
    }

    @Override
    public final void onDataReceived(Object o) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                // The adapter is read when the posted task runs, not when the data arrives, so a
                // null adapter at that moment simply skips the refresh.
                if (MsgForwardActivity$7.this.activity.adapter != null) {
                    MsgForwardActivity$7.this.activity.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        Logger4.log("im", null, AppStringUtils.concat("forward cmail participant fail code,", code, " reason,", reason));
    }
}
