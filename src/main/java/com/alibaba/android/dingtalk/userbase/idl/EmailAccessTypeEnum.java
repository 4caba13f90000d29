package com.alibaba.android.dingtalk.userbase.idl;

/** How an organization's mail domain is reached: the app's own mail service, or an outside server through IMAP. */
public enum EmailAccessTypeEnum {
    ALIMAIL,
    IMAP
}
