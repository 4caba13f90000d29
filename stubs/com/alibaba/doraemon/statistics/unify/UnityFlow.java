// Stand-in for the app framework Doraemon's one business flow's record: custom dimensions and measures, committed as a success or a failure.
package com.alibaba.doraemon.statistics.unify;

import com.alibaba.doraemon.statistics.Statistics;

import java.util.EnumMap;
import java.util.Map;

public class UnityFlow {

    /** Slots of the custom dimensions and measures. */
    public enum ARGS {
        ARG_1, ARG_2, ARG_3, ARG_4, ARG_5, ARG_6, ARG_7, ARG_8, ARG_9, ARG_10
    }

    private final Statistics mStatistics;
    private String mBizType;
    private String mVersion;
    private String mSubType;
    private String mVipFlag;
    private final Map<ARGS, String> mDimensions = new EnumMap<>(ARGS.class);
    private final Map<ARGS, Double> mMeasures = new EnumMap<>(ARGS.class);

    public UnityFlow(Statistics statistics) {
        mStatistics = statistics;
    }

    public void startStatistics(String bizType, String version) {
        mBizType = bizType;
        mVersion = version;
    }

    /** The version as a number. */
    public void startStatistics(String bizType, int version) {
        startStatistics(bizType, String.valueOf(version));
    }

    public void setSubType(String subType) {
        mSubType = subType;
    }

    public void setVipFlag(String vipFlag) {
        mVipFlag = vipFlag;
    }

    public void setCustomDimension(ARGS arg, String value) {
        mDimensions.put(arg, value);
    }

    public void setCustomMeasure(ARGS arg, double value) {
        mMeasures.put(arg, value);
    }

    public void commitSuccess(long cost) {
        commit("success", null, null, null, cost);
    }

    public void commitFailed(ARGS arg, String errorCode, String errorMsg, long cost) {
        commit("failed", arg, errorCode, errorMsg, cost);
    }

    private void commit(String result, ARGS arg, String errorCode, String errorMsg, long cost) {
        if (mStatistics != null) {
            mStatistics.record("unityFlow", mBizType + "/" + mSubType + " v" + mVersion + " " + result
                    + (arg == null ? "" : " at " + arg + " " + errorCode + " " + errorMsg) + " cost=" + cost
                    + " vip=" + mVipFlag + " dims=" + mDimensions + " measures=" + mMeasures);
        }
    }
}
