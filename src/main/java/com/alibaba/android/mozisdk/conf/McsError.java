package com.alibaba.android.mozisdk.conf;

/** Errors of the conference client's local media devices, reported to the statistics. */
public enum McsError {
    McsVideoDeviceOpenFailed(4001, "video device open failed"),
    McsVideoDeviceFacingFailed(4002, "video device facing failed");

    private final int code;
    private final String message;

    McsError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
