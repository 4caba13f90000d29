package com.alibaba.android.ding.base.objects;

public class DingCreateInfo {

    public CharSequence getDingIdStr() {
        return null;
    }

    public static class Builder {
    }
}
