package com.alibaba.android.dingtalk.userbase;

/** Constants of the contact module's API. */
public final class UserConsts {

    private UserConsts() {
    }

    /** Where the phone's local contacts page is opened from. */
    public enum LocalContactJumpSource {
        CONTACT_FRAGMENT
    }
}
