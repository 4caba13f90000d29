package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;

/**
 * A user recommended to chat with: the user (by uid, which also tells two recommendations apart),
 * nick and avatar, why they are recommended, and the place in the list.
 */
public class ChatRecommendObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long targetUid;
    public String targetNick;
    public String targetAvatar;
    public String recommendReason;
    public int sort;

    @Override
    public boolean equals(Object o) {
        return o instanceof ChatRecommendObject && ((ChatRecommendObject) o).targetUid == targetUid;
    }

    @Override
    public int hashCode() {
        return (int) (targetUid ^ (targetUid >>> 32));
    }
}
