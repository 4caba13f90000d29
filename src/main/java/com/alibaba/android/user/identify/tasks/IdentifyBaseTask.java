package com.alibaba.android.user.identify.tasks;

import android.app.Activity;
import android.content.Intent;

import unnamed.ContactStatistics;

/**
 * One way of proving who the user is (sms, face, alipay). A task is built for an action such as
 * "login" or "register", gets its request values, and reports to the listener that the runner sets.
 */
public abstract class IdentifyBaseTask {

    /** What the task was asked to prove: the full mobile ("86-123456") and a temp code, if any. */
    public static class RequestValues {
        public String mobile;
        public String tempCode;

        public RequestValues(String mobile, String tempCode) {
            this.mobile = mobile;
            this.tempCode = tempCode;
        }
    }

    public interface ResultListener {
        void onSuccess(Object result);

        void onFailed(String errorCode, String errorMsg);
    }

    protected Activity activity;
    protected String action;
    protected String traceId;
    protected String mobile;
    protected String tempCode;
    public RequestValues requestValues;
    public ResultListener resultListener;

    public IdentifyBaseTask(Activity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    public abstract String getIdentifyType();

    protected boolean isSupported() {
        return true;
    }

    protected void startIdentify(RequestValues requestValues) {
        this.requestValues = requestValues;
        if (requestValues != null) {
            this.mobile = requestValues.mobile;
            this.tempCode = requestValues.tempCode;
        }
        this.traceId = ContactStatistics.createStatisticId(getIdentifyType() + "_" + action);
    }

    /**
     * Entry for runners outside this package: a task that is not supported on this device fails
     * at once, any other starts on its request values.
     */
    public final void execute(ResultListener listener) {
        this.resultListener = listener;
        if (!isSupported()) {
            listener.onFailed("", "identify type " + getIdentifyType() + " is not supported");
            return;
        }
        startIdentify(requestValues);
    }

    protected void onLoginSuccess(Object result) {
        resultListener.onSuccess(result);
    }

    /**
     * The result that an identify page broadcasts: status "0" success, "1" error with code and
     * message, "2" a temp code for the next step.
     */
    protected void onIdentifyResult(Intent intent) {
        String status = intent.getStringExtra("intent_identify_result_status");
        if ("0".equals(status)) {
            resultListener.onSuccess(null);
        } else if ("2".equals(status)) {
            resultListener.onSuccess(intent.getStringExtra("intent_key_identify_temp_code"));
        } else {
            resultListener.onFailed(intent.getStringExtra("intent_key_error_code"), intent.getStringExtra("intent_key_error_msg"));
        }
    }
}
