package com.alibaba.android.projection.data;

/**
 * The server settings that projection asks for, by their codes.
 */
public enum SvrConfigEnum {
    PROJECTION_ENCODE_MODE("projection_encode_mode");

    private final String code;

    SvrConfigEnum(String code) {
        this.code = code;
    }

    public String value() {
        return code;
    }
}
