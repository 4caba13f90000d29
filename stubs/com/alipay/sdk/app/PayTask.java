// Stand-in for the payment provider's pay SDK (com.alipay.sdk.app.PayTask): its cashier and server can't be had, so
// every payment ends unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

/** Starts a payment for an order. Here the provider's cashier can't be reached: nothing is paid. */
public class PayTask {
    /** The provider's status for a payment that did not go through (6001: not paid). */
    public static final String UNPAID = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** The payment's result in the provider's form: resultStatus, memo and result; always unpaid here. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + UNPAID + "};memo={payment not available};result={}";
    }
}
