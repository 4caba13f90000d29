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

    /** The label a row shows beside the member: the host, or the member's answer to the reservation. */
    public static class StatusInfo {
        public String text;
        public int textColor;
    }

    public ShowType showType;
    public UserIdentityObject identity;
    /** The member of a business conference page (a UserIdentityObject); null on the add tail. */
    public Object data;
    public StatusInfo statusInfo;

    public TeleBusinessConfUserObject(ShowType showType) {
        this.showType = showType;
    }
}
