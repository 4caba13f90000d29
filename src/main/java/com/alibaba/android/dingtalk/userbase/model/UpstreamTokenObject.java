package com.alibaba.android.dingtalk.userbase.model;

public class UpstreamTokenObject {
    public Object yourPhoneNumber;

    public boolean isValid() {
        return false;
    }
}
