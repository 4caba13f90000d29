package com.alibaba.android.dingtalkbase.models.dos.namecard;

public class NamecardDo {
    public Object avatarMediaId;
    public Object name;
    public Object phone;
    public Object uid;

    public void validateAvatarMediaId() {
    }
}
