/*
 * Touch listener that hides the soft keyboard for the touched view. It returns false, so the touch
 * is not consumed and the view's normal handling still runs.
 */
package com.alibaba.android.user.profile.editprofile;

import android.view.MotionEvent;
import android.view.View;

import unnamed.AppUtils;

final class EditProfileActivity$4 implements View.OnTouchListener {
    final EditProfileActivity activity;

    EditProfileActivity$4(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        AppUtils.hideSoftInput(this.activity, v);
        return false;
    }
}
