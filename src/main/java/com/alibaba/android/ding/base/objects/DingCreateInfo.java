package com.alibaba.android.ding.base.objects;

public class DingCreateInfo {

    public Object getDingIdStr() {
        return null;
    }
}
