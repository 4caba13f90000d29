/*
 * Callback that receives the extended user profile. If the activity is still alive, it stores the
 * result and binds it to the views; when the result is null, it calls
 * EditProfileActivity.onProfileMissing and finishes the activity. On failure it dismisses the
 * loading dialog and shows the error.
 */
package com.alibaba.android.user.profile.editprofile;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import unnamed.AppUtils;
import unnamed.AsyncCallback;

final class EditProfileActivity$7 implements AsyncCallback {
    final EditProfileActivity activity;

    EditProfileActivity$7(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final void onDataReceived(Object data) {
        UserProfileExtensionObject result = (UserProfileExtensionObject) data;
        if (!this.activity.isDestroyed()) {
            // This is stored before the null check, so a null result also clears the activity's
            // profile before the activity finishes.
            this.activity.profile = result;
            if (result != null) {
                this.activity.bindProfile();
            } else {
                EditProfileActivity.onProfileMissing();
                this.activity.finish();
            }
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String error, String reason) {
        this.activity.dismissLoadingDialog();
        AppUtils.showError(error, reason);
    }
}
