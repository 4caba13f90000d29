/*
 * Callback for a latest-setting request that acts only on failure. onException logs the error and
 * reason under the activity's simple class name, while success and progress are ignored.
 */
package com.alibaba.android.user.profile.editprofile;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import unnamed.ContactLogger;

final class EditProfileActivity$6 implements Callback {
    final EditProfileActivity activity;

    EditProfileActivity$6(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final void onSuccess(Object data) {
    }

    @Override
    public final void onException(String error, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ContactLogger.error(EditProfileActivity.class.getSimpleName(), "getLatestSetting exception %s %s", new Object[]{error, reason});
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
