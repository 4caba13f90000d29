package com.alibaba.android.teleconf.data;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

/** A member of a business (phone) conference or a favourite of the call home, as a row shows it. */
public class TeleBusinessConfUserObject {

    /** How the row shows the member: with or without a nick, with a status, or the add tail. */
    public enum ShowType {
        NormalType,
        NormalNoNickType,
        NormalStatusType,
        TailType
    }

    /** The member's answer to the conference call. */
    public static class StatusInfo {
        public int status;
        public String statusText;
    }

    public ShowType showType;
    public UserIdentityObject identity;
    public StatusInfo statusInfo;

    public TeleBusinessConfUserObject(ShowType showType) {
        this.showType = showType;
    }
}
