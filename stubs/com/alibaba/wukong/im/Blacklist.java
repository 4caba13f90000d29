// Stand-in for the IM SDK's Blacklist: whether the user and another block each other.
package com.alibaba.wukong.im;

public class Blacklist {
    /** NONE: no block; BLACKLISTING: the user blocks the other; BLACKLISTED: the other blocks the user; BOTH. */
    public enum BlacklistStatus { NONE, BLACKLISTING, BLACKLISTED, BOTH }

    private final long mOpenId;
    private final BlacklistStatus mStatus;

    public Blacklist(long openId, BlacklistStatus status) {
        mOpenId = openId;
        mStatus = status;
    }

    public long getOpenId() {
        return mOpenId;
    }

    public BlacklistStatus getStatus() {
        return mStatus;
    }
}
