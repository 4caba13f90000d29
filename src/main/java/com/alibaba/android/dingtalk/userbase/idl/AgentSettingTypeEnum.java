package com.alibaba.android.dingtalk.userbase.idl;

/** The mail agent's server kinds. */
public enum AgentSettingTypeEnum {
    IMAP,
    SMTP
}
