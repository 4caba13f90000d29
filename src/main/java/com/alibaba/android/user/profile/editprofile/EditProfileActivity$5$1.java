/*
 * Task queued by the profile-update success callback that saves the activity's profile under that
 * profile's uid through UserAccountManager. It reads whatever profile the activity holds when it
 * runs, not a copy taken when it was queued.
 */
package com.alibaba.android.user.profile.editprofile;

import com.pnf.dex2jar1;

import unnamed.UserAccountManager;

final class EditProfileActivity$5$1 implements Runnable {
    final EditProfileActivity$5 callback;

    EditProfileActivity$5$1(EditProfileActivity$5 editProfileActivity$5) {
        this.callback = editProfileActivity$5;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UserAccountManager.getInstance().saveProfile(this.callback.activity.profile, this.callback.activity.profile.uid);
    }
}
