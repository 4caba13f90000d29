package com.alibaba.dingtalk.encryptlib;

/** Error codes of the encryption library; EncryptException carries the code and the message. */
public enum ErrorCodeEnum {
    DECRYPT_FORMAT_INVALID(1001, "decrypt format invalid");

    private final int code;
    private final String msg;

    ErrorCodeEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getCodeString() {
        return String.valueOf(code);
    }
}
