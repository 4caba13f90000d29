// Stand-in for the encryption SDK's exception: a failure with the code of an EncryptSdkErrorEnum.
package com.alibaba.android.encrypt.sdk;

public class EncryptSdkException extends Exception {
    private final String mCode;

    public EncryptSdkException(EncryptSdkErrorEnum error, String message) {
        super(message);
        mCode = error.getCodeString();
    }

    public String getCode() {
        return mCode;
    }
}
