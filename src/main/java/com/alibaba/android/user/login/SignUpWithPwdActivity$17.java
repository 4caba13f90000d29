/*
 * Handles the result of realm identification before login. An empty or incomplete result logs,
 * hides the loading state and shows an error. A valid result chooses a realm login or a plain code
 * login, marks privacy as agreed for the account, and posts navigation to the main handler. An
 * exception hides the loading state and shows an error built from the code or the message.
 */
package com.alibaba.android.user.login;

import android.content.Context;
import android.text.TextUtils;

import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.LoginUtils;
import unnamed.ContactLogger;
import unnamed.MainHandler;
import unnamed.RealmQueryResult;
import unnamed.AppStringUtils;

final class SignUpWithPwdActivity$17 implements AsyncCallback {
    final /* synthetic */ SignUpWithPwdActivity this$0;

    SignUpWithPwdActivity$17(SignUpWithPwdActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        RealmQueryResult result = (RealmQueryResult) obj;
        // A result is used only when it is non-null and both code and message are non-empty.
        if (result == null || TextUtils.isEmpty(result.code) || TextUtils.isEmpty(result.message)) {
            ContactLogger.logInfo("realm", new StringBuilder(" identifyProviderBeforeLogin failed, mobile or accessCode empty.").toString(), new Object[0]);
            // Loading is hidden only if the activity is not finishing; the error is shown either
            // way.
            if (!this.this$0.isFinishing()) {
                this.this$0.hideLoading();
            }
            AppUtils.showError("408", null);
            return;
        }
        String target;
        String source;
        // A missing or empty realm list falls back to plain code login; any realm entry selects
        // realm login.
        if (result.result == null || result.result.entRealmModels == null || result.result.entRealmModels.size() == 0) {
            target = "login";
            source = "source_login_by_code";
            ContactLogger.logInfo("realm", new StringBuilder(" identifyBeforeLogin realm list empty, downgrade").toString(), new Object[0]);
        } else {
            target = "login_realm";
            source = "source_login_realm";
        }
        String phone = result.code;
        // If requestId is empty, "+86" is used. A code of "123" then marks privacy agreed for
        // "+86-123".
        String areaCode = TextUtils.isEmpty(result.requestId) ? "+86" : result.requestId;
        LoginUtils.markPrivacyAgreed((Context) this.this$0, AppStringUtils.join(new String[]{areaCode, "-", phone}));
        ContactLogger.logInfo("realm", new StringBuilder(" realm identify success, goto verify. ").toString(), new Object[0]);
        // Navigation runs on the main handler with the values chosen above.
        MainHandler.getInstance().post(new SignUpWithPwdActivity$17$1(this, source, target, phone, areaCode));
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String errorCode, String msg) {
        if (!this.this$0.isFinishing()) {
            this.this$0.hideLoading();
        }
        // If the message is empty, the error code is shown; otherwise only the message is shown
        // and the code is dropped.
        if (TextUtils.isEmpty(msg)) {
            AppUtils.showError(errorCode, msg);
        } else {
            AppUtils.showError(msg);
        }
    }
}
