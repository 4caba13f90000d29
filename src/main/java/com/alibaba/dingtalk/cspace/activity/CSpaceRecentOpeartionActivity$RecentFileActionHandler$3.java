/*
 * Handles the asynchronous check that must pass before the selected file from the recent list is
 * sent or forwarded. The handler and the action type are captured when the callback is built. On a
 * true result the file goes to the send flow for type 0 or to the forward flow for type 1;
 * otherwise a read-only error toast is shown. Every callback is ignored once the activity is
 * invalid.
 */
package com.alibaba.dingtalk.cspace.activity;

import com.pnf.dex2jar1;

import unnamed.AccountUtils;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.AsyncCallback;
import unnamed.NumberUtils;

final class CSpaceRecentOpeartionActivity$RecentFileActionHandler$3 implements AsyncCallback {
    final CSpaceRecentOpeartionActivity.RecentFileActionHandler handler;
    final int actionType;

    CSpaceRecentOpeartionActivity$RecentFileActionHandler$3(CSpaceRecentOpeartionActivity.RecentFileActionHandler recentFileActionHandler, int i) {
        this.handler = recentFileActionHandler;
        this.actionType = i;
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Boolean bool = (Boolean) obj;
        if (!AppUtils.isInvalid(this.handler.this$0)) {
            this.handler.this$0.dismissLoadingDialog();
            // A null result converts to false, so it is handled the same way as a refusal.
            if (NumberUtils.toBoolean(bool, false)) {
                if (this.actionType == 0) {
                    AccountUtils.sendFile(this.handler.this$0, 0L, this.handler.selectedFile, "", "", "space_send_contact_success_click", null);
                } else if (this.actionType == 1) {
                    AccountUtils.forwardFile(this.handler.this$0, 0L, this.handler.selectedFile);
                }
            } else {
                AppUtils.showToast(this.handler.this$0.getString(R.string.dt_cspace_recent_file_read_only_error));
            }
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (!AppUtils.isInvalid(this.handler.this$0)) {
            this.handler.this$0.finishLoading();
            // Failures show the same read-only message as a refusal and ignore the reason text.
            AppUtils.showToast(this.handler.this$0.getString(R.string.dt_cspace_recent_file_read_only_error));
        }
    }
}
