package com.alibaba.dingtalk.telebase;

/** Constants shared by the conference module and its callers. */
public final class TeleConfCommonConsts {

    private TeleConfCommonConsts() {
    }

    /** State of a VoIP call that an error code maps to; the code names none of its states yet. */
    public enum VoipStateType {
    }
}
