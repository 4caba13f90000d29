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

    /** Opens a mail page by its path (the activity whose manifest filter matches it), with the extras. */
    public boolean openMailPage(String path, final android.os.Bundle extras) {
        return new com.alibaba.doraemon.navigator.Navigator().from(this).to("https://h5.mail.example" + path,
                new com.alibaba.doraemon.navigator.IntentRewriter() {
                    @Override
                    public android.content.Intent onIntentRewrite(android.content.Intent intent) {
                        return extras == null ? intent : intent.putExtras(extras);
                    }
                });
    }

    public boolean navigateTo(String path, android.os.Bundle extras) {
        return openMailPage(path, extras);
    }

    /** Opens a mail page by its path, with the extras. */
    public boolean openPage(String path, android.os.Bundle extras) {
        return openMailPage(path, extras);
    }

    /** Shows the loading dialog if the work is still running after delayMs. */
    public void showLoading(long delayMs) {
        showLoadingDialogDelay(delayMs);
    }

    public void delay(long delayMs) {
        showLoading(delayMs);
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    /** The mail accounts were reloaded. */
    protected void onAccountsRefreshed() {
    }

    /** The mail accounts were checked against the server. */
    protected void onAccountsChecked() {
    }

    /** The current mail account changed to addr. */
    protected void onAccountChanged(String addr) {
    }
}
