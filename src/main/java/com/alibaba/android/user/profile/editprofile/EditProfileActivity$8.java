/*
 * Dismiss listener that calls refreshState on the owning activity whenever its dialog closes,
 * whether it was dismissed or cancelled.
 */
package com.alibaba.android.user.profile.editprofile;

import android.content.DialogInterface;

final class EditProfileActivity$8 implements DialogInterface.OnDismissListener {
    final EditProfileActivity activity;

    EditProfileActivity$8(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.refreshState();
    }
}
