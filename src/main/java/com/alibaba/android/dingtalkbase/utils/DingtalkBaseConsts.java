package com.alibaba.android.dingtalkbase.utils;

/** Constants that several modules share. */
public final class DingtalkBaseConsts {
    /** Where a display name is shown; each place may pick another of the user's names. */
    public enum NAME_SCHEME_CATEGORY {
        SESSION,
        CHAT,
        AT,
        MEMBER
    }

    private DingtalkBaseConsts() {
    }
}
