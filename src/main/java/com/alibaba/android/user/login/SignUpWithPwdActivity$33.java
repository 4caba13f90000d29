/*
 * Treats the keyboard's done action as a press of the login button.
 */
package com.alibaba.android.user.login;

import android.view.KeyEvent;
import android.widget.TextView;

final class SignUpWithPwdActivity$33 implements TextView.OnEditorActionListener {
    final SignUpWithPwdActivity activity;

    SignUpWithPwdActivity$33(SignUpWithPwdActivity activity) {
        this.activity = activity;
    }


    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // 6 is EditorInfo.IME_ACTION_DONE. Any other action returns false, so default handling
        // goes on.
        if(actionId == 6) {
            this.activity.loginButton.performClick();
            handled = true;
        }

        return handled;
    }
}
