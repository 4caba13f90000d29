package com.alibaba.android.teleconf.data;


public class TeleVideoMemberObject {

    public boolean getUser() {
        return false;
    }

    public TeleVideoMemberObject.State getUserState() {
        return null;
    }

    public boolean isCanRecall() {
        return false;
    }
}
