package com.alibaba.android.dingtalkbase.models.dos.namecard;

public class NamecardDo {
    public Object avatarMediaId;
    public String name;
    public Object phone;
    public Object uid;

    public void validateAvatarMediaId() {
    }
}
