/*
 * Failure handler for clearing history messages; success and progress do nothing. An exception is
 * logged with its code and reason, then the loading dialog is closed, the fragment's pending
 * timeout task is cancelled and the error is shown.
 */
package com.alibaba.android.dingtalkim.session;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.TextFormatter;

final class SessionFragmentImplV2$16 implements Callback {
    final /* synthetic */ SessionFragmentImplV2 val$fragment;

    SessionFragmentImplV2$16(SessionFragmentImplV2 sessionFragmentImplV2) {
        this.val$fragment = sessionFragmentImplV2;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
    }

    @Override
    public final void onException(String errorCode, String message) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Logger4.log("im", null, TextFormatter.concat("[SessionFragmentImplV2] clearHistoryMessages fail,code:", errorCode, "reason:", message));
        // The dialog is dismissed only when the host activity is an IMBaseActivity; for any other
        // or absent activity this step is skipped.
        if (this.val$fragment.getActivity() instanceof IMBaseActivity) {
            ((IMBaseActivity) this.val$fragment.getActivity()).dismissLoadingDialog();
        }
        // Cancelling timeoutTask keeps it from firing later for a request that has already failed.
        MainHandler.getInstance().removeCallbacks(this.val$fragment.timeoutTask);
        AppUtils.showError(errorCode, message);
    }
}
