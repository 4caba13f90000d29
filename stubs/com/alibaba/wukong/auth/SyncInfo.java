// Stand-in for the IM SDK's SyncInfo: how far the device has synced (sequence, time) and an unrecovered too-long gap.
package com.alibaba.wukong.auth;

public class SyncInfo {
    public long pts;
    public long seq;
    public long time;
    public long tooLongPts;
    public long tooLongSeq;
    public long tooLongTime;

    @Override
    public String toString() {
        return "{pts=" + pts + ", seq=" + seq + ", time=" + time + ", tooLongPts=" + tooLongPts
                + ", tooLongSeq=" + tooLongSeq + ", tooLongTime=" + tooLongTime + "}";
    }
}
