/*
 * Hides the soft keyboard for the touched view on CreateOrgActivityV3 and returns false, so the
 * touch still reaches the view's normal handling.
 */
package com.alibaba.android.user.contact.orgcreation.activities;

import android.view.MotionEvent;
import android.view.View;

import unnamed.AppUtils;

final class HideKeyboardOnTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent m) {
        AppUtils.hideSoftInput(this.owner, v);
        return false;
    }

    final CreateOrgActivityV3 owner;

    HideKeyboardOnTouchListener(CreateOrgActivityV3 activity) {
        super();
        this.owner = activity;
    }
}
