// Stand-in for the mail SDK's error: an SDKError, a server error or a network error.
package com.alibaba.alimei.framework.exception;

import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.exception.ServiceException;

public class AlimeiSdkException extends Exception {
    private final String errorCode;
    private final String errorMsg;
    private final boolean networkError;

    public AlimeiSdkException(String errorCode, String errorMsg, boolean networkError) {
        super(errorCode + ": " + errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.networkError = networkError;
    }

    public static AlimeiSdkException buildSdkException(SDKError error) {
        return new AlimeiSdkException(error.getErrorCode(), error.getErrorMsg(), false);
    }

    public static AlimeiSdkException buildSdkException(ServiceException e) {
        return new AlimeiSdkException(e.getResultCode(), e.getMessage(), false);
    }

    public static AlimeiSdkException buildSdkException(NetworkException e) {
        return new AlimeiSdkException("NetworkError", e.getMessage(), true);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The message of a server (business) error; null for a network error. */
    public String getRpcBusinessError() {
        return networkError ? null : errorMsg;
    }

    public boolean isNetworkError() {
        return networkError;
    }
}
