// Stand-in for the IM SDK's User: a user as the IM knows them (by id).
package com.alibaba.wukong.im;

import java.io.Serializable;

public class User implements Serializable {
    private final long mOpenId;

    public User(long openId) {
        mOpenId = openId;
    }

    public long openId() {
        return mOpenId;
    }
}
