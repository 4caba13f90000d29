package com.alibaba.alimei.mail.activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * Base of the mail screens: the app's base activity (action bar, loading dialog, toasts).
 */
public class MailBaseActivity extends DingtalkBaseActivity {

    /** Shows the loading dialog with the text; a dialog that is not cancelable stays up on back and outside touches. */
    public void showLoadingDialog(int resId, boolean cancelable) {
        showLoadingDialog(resId);
        if (mLoadingDialog != null) {
            mLoadingDialog.setCancelable(cancelable);
            mLoadingDialog.setCanceledOnTouchOutside(cancelable);
        }
    }
}
