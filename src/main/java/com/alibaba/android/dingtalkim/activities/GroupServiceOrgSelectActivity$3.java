/*
 * Receives the result of upgrading a group to a service group under one organization. On success
 * it closes the loading dialog, calls upgradeConversation with 2 and the conversation id, shows a
 * success toast and finishes the activity. On failure it logs the conversation id, org id, code
 * and reason, then shows the error.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.AppUtils;
import unnamed.AppStringUtils;
import unnamed.Logger2;
import com.alibaba.android.rimet.R;

final class GroupServiceOrgSelectActivity$3 implements AsyncCallback {
    final GroupServiceOrgSelectActivity activity;
    final String conversationId;
    /**
     * Used only in the failure log line.
     */
    final long orgId;

    GroupServiceOrgSelectActivity$3(GroupServiceOrgSelectActivity activity, String conversationId, long orgId) {
        this.activity = activity;
        this.conversationId = conversationId;
        this.orgId = orgId;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        activity.dismissLoadingDialog();
        activity.upgradeConversation(2L, conversationId);
        AppUtils.showToast(activity.getString(R.string.dt_group_upgrade_success));
        activity.finish();
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        activity.dismissLoadingDialog();
        Logger2.log("im", (String) null,
                AppStringUtils.concat("upgrade2ServiceGroup fail cid:",
                       conversationId, ", orgId:", String.valueOf(orgId), ", code:",
                        code,",reason:", reason));
        AppUtils.showError(code, reason);
    }
}
