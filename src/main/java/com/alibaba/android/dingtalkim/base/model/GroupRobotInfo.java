package com.alibaba.android.dingtalkim.base.model;

/**
 * A group's robots: how many it holds and how many it may hold.
 */
public final class GroupRobotInfo {
    public final int robotCount;
    public final int robotLimit;

    public GroupRobotInfo(int robotCount, int robotLimit) {
        this.robotCount = robotCount;
        this.robotLimit = robotLimit;
    }
}
