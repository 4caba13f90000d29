/*
 * Hides the soft keyboard for the touched view. Returning false leaves the touch unconsumed, so
 * scrolling and child views still receive it.
 */
package com.alibaba.android.user.settings.activity;

import android.view.MotionEvent;
import android.view.View;

import unnamed.AppUtils;

final class ChangePwdActivity$1 implements View.OnTouchListener {
    final ChangePwdActivity activity;

    ChangePwdActivity$1(ChangePwdActivity this_) {
        this.activity = this_;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        AppUtils.hideSoftInput(this.activity, v);
        return false;
    }
}
