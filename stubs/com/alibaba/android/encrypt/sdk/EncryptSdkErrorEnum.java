// Stand-in for the encryption SDK's error codes.
package com.alibaba.android.encrypt.sdk;

public enum EncryptSdkErrorEnum {
    DECRYPT_FORMAT_INVALID(1001),
    DECRYPT_KEY_LOADING(1002),
    ENCRYPT_FAILED(1003);

    private final int mCode;

    EncryptSdkErrorEnum(int code) {
        mCode = code;
    }

    public String getCodeString() {
        return String.valueOf(mCode);
    }
}
