// Stand-in for the mail module's handling of mail-protocol sign-in errors. The protocol's error table belongs to the
// mail server, which can't be had: no code is known here, so every error is left to the caller (returns false).
package com.alibaba.alimei.mail.utils;

import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;

import unnamed.LoginErrorActionListener;

public class MailCommonProtocolUtils {

    /** Shows the error in the dialog with its ways out and returns true, for a known error code; else false. */
    public static boolean handleLoginError(CustomDialog dialog, String errorCode, String errorMsg,
            LoginErrorActionListener listener) {
        return false;
    }
}
