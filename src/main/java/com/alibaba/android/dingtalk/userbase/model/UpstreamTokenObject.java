package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

public class UpstreamTokenObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public Object yourPhoneNumber;

    public boolean isValid() {
        return false;
    }
}
