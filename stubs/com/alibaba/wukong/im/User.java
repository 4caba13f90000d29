// Stand-in for the IM SDK's User: a user as the IM knows them.
package com.alibaba.wukong.im;

import java.io.Serializable;

public class User implements Serializable {
    private final long mOpenId;
    private String mNickname;
    private String mAlias;

    public User(long openId, String nickname) {
        mOpenId = openId;
        mNickname = nickname;
    }

    public long openId() {
        return mOpenId;
    }

    public String nickname() {
        return mNickname;
    }

    public String alias() {
        return mAlias;
    }
}
