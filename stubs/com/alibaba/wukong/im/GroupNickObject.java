// Stand-in for the IM SDK's GroupNickObject: a member's nickname in one group.
package com.alibaba.wukong.im;

public class GroupNickObject {
    private final long mOpenId;
    private final String mGroupNick;

    public GroupNickObject(long openId, String groupNick) {
        mOpenId = openId;
        mGroupNick = groupNick;
    }

    public long getOpenId() {
        return mOpenId;
    }

    public String getGroupNick() {
        return mGroupNick;
    }
}
