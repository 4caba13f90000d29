package com.alibaba.android.dingtalkbase.bizframework.ipc;

public class IpcResult {

    public String getValue() {
        return null;
    }
}
