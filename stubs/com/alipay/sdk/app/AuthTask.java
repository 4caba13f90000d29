// Stand-in for the payment provider's account authorisation SDK (com.alipay.sdk.app.AuthTask): its sign-in can't be
// had, so no account is ever authorised.
package com.alipay.sdk.app;

import android.app.Activity;

/** Asks the provider to authorise the app for the user's account; here it always fails (4000). */
public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /** The authorisation's result in the provider's form: resultStatus, memo and result; always failed here. */
    public String auth(String authInfo, boolean showLoading) {
        return "resultStatus={4000};memo={authorisation not available};result={}";
    }
}
