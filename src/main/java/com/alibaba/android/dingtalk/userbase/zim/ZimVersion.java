package com.alibaba.android.dingtalk.userbase.zim;

/** The face-verification engine generation; the version is what the debug override stores. */
public enum ZimVersion {
    V1(0),
    V2(1);

    private final int version;

    ZimVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
