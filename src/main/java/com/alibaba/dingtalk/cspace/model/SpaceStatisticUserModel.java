package com.alibaba.dingtalk.cspace.model;

import java.io.Serializable;

/** One member in a file's read statistics: who, what the back end says of the visit, and whether they have left the group. */
public class SpaceStatisticUserModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long userId;
    private final String info;
    private boolean leave;

    public SpaceStatisticUserModel(long userId, String info) {
        this.userId = userId;
        this.info = info;
    }

    public long getUserId() {
        return userId;
    }

    public String getInfo() {
        return info;
    }

    public boolean isLeave() {
        return leave;
    }

    public void setLeave(boolean leave) {
        this.leave = leave;
    }
}
