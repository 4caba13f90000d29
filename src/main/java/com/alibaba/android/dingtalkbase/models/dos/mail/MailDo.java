package com.alibaba.android.dingtalkbase.models.dos.mail;

public class MailDo {
    public Object mailId;
}
