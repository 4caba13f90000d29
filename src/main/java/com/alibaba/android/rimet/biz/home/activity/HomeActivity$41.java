/*
 * Handles the result of a password check for the given mobile. A true result means the password
 * still needs initialising: the sign-up flag is cleared, a failed login is recorded, account state
 * is reset and the home activity finishes. A false result registers the screen lock, may report a
 * successful login, and marks the mobile as initialised. An exception only shows its reason as a
 * toast.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.AsyncCallback;
import unnamed.Logger4;
import unnamed.PreferenceStore;
import unnamed.SignUpStore;
import unnamed.AppStringUtils;

final class HomeActivity$41 implements AsyncCallback {
    final HomeActivity this$0;
    final String val$mobile;

    HomeActivity$41(HomeActivity homeActivity, String mobile) {
        this.this$0 = homeActivity;
        this.val$mobile = mobile;
    }

    @Override
    public final void onException(String code, String reason) {
        AppUtils.showToast(reason);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar1.update(dex2jar1.isEnabled() ? 1 : 0);
        Boolean bool = (Boolean) obj;
        Logger4.info("user_lg", HomeActivity.TAG, AppStringUtils.join(new String[]{"checkHasPwd, needInit =", String.valueOf(bool)}));
        if (bool.booleanValue()) {
            SignUpStore.getInstance(AppContextHolder.getInstance().getContext()).needPwdInit = false;
            this.this$0.dismissLoadingDialog();
            ContactInterface.getInstance().traceLoginError("HomeActivity", "pwd_null", "pwd null, need init");
            ContactInterface.getInstance().commitLoginResult("fail", "pwd null, need init");
            // The steps run in a fixed order. First the account receiver is unregistered, then the
            // account refresh runs and the local cache is cleared. Finally checkAccount gets this
            // activity while it is still alive, and only then does finish run.
            AppContextHolder.getInstance().accountHelper.unRegisterAccountReceiver();
            AccountInterface.getInstance().onRefresh();
            AppContextHolder.getInstance().accountHelper.clearLocalCache();
            AccountInterface.getInstance().checkAccount(this.this$0);
            this.this$0.finish();
            Logger4.info("user_lg", HomeActivity.TAG, "nav to sign up sendmsg");
            return;
        }
        this.this$0.registerScreenLock();
        // The success report is sent only when hasSavedState is false; the screen lock and the
        // preference below are set either way.
        if (!this.this$0.hasSavedState) {
            ContactInterface.getInstance().commitLoginResult("success", null);
        }
        // The key joins the prefix with the mobile, so mobile "123" gives
        // "pref_mobile_pwd_init_123".
        PreferenceStore.putBoolean("pref_mobile_pwd_init_" + this.val$mobile, true);
    }
}
