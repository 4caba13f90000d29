/*
 * Hides the soft keyboard whenever the group list is touched, and returns false so the touch still
 * reaches the list for scrolling and item clicks.
 */
package com.alibaba.android.user.contact.activities;

import android.view.MotionEvent;
import android.view.View;

import unnamed.AppUtils;

final class Add2GroupActivity$3 implements View.OnTouchListener {
    final Add2GroupActivity activity;

    Add2GroupActivity$3(Add2GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AppUtils.hideSoftInput(activity, view);
        return false;
    }
}
