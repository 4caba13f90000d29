// Stand-in for the app framework Doraemon's record of one unified-statistics flow.
package com.alibaba.doraemon.impl.statistics.unify.model;

public class UnifyStatisticsModel {

    public String bizType;
    public String subType;
    public String version;
    public String channelType;
    public String mime;
    public String vipFlag;
    public String networkChange;
    public boolean success;
    public String step;
    public String errorCode;
    public String errorMsg;
    public long startTime;
    public long cost;

    @Override
    public String toString() {
        return "bizType=" + bizType + ", subType=" + subType + ", version=" + version + ", channelType="
                + channelType + ", mime=" + mime + ", vipFlag=" + vipFlag + ", networkChange=" + networkChange
                + ", success=" + success + ", step=" + step + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg
                + ", cost=" + cost;
    }
}
