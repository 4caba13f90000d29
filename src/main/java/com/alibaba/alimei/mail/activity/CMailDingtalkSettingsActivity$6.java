/*
 * Result handler for applyNewDingtalkId. On success it records the new id in the in-memory user
 * profile and saves that profile on a new thread via CMailDingtalkSettingsActivity$6$1. It then
 * broadcasts the id with action com.workapp.did.set.dingtalk.id and closes the activity. On
 * failure it logs the error, closes the loading dialog and shows the error.
 */
package com.alibaba.alimei.mail.activity;

import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.pnf.dex2jar1;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.BroadcastSender;
import unnamed.AsyncCallback;
import unnamed.Logger2;
import unnamed.AppStringUtils;

final class CMailDingtalkSettingsActivity$6 implements AsyncCallback {
    final CMailDingtalkSettingsActivity activity;

    CMailDingtalkSettingsActivity$6(CMailDingtalkSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Logger2.log("CMailDingtalkSettingsActivity", "applyNewDingtalkId success");
        Intent intent = new Intent("com.workapp.did.set.dingtalk.id");
        intent.putExtra("dingtalk_id", this.activity.dingtalkId);
        UserProfileExtensionObject profile = UserAccountManager.getInstance().getUserProfile();
        if (profile != null) {
            // The id is read back from the intent extra, so the profile and the broadcast carry
            // the same value.
            profile.dingTalkId = intent.getStringExtra("dingtalk_id");
            // With this flag cleared, a later onCreate that reads this profile shows the
            // default-sender view instead of the id editor.
            profile.mAllowChangeDingTalkId = false;
            UserAccountManager.getInstance().setUserProfile(profile);
            AppUtils.newThread(getClass().getName()).start(new CMailDingtalkSettingsActivity$6$1(this, profile));
        }
        this.activity.dismissLoadingDialog();
        BroadcastSender.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
        this.activity.finish();
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String msg) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Logger2.log("CMailDingtalkSettingsActivity", AppStringUtils.concat("applyNewDingtalkId error, code: ", code, ", reason: ", msg));
        if (AppUtils.isActivityAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
            AppUtils.showError(code, msg);
        }
    }
}
