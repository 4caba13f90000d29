// Stand-in for the app framework Doraemon's record of a full flow with timed steps.
package com.alibaba.doraemon.impl.statistics.unify.model;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

public class FullFlowUnifyStatisticsModel extends UnifyStatisticsModel {

    /** Step name to its start time, then (once ended) to its duration in ms. */
    public final Map<String, Long> subFlowStarts = new LinkedHashMap<>();
    public final Map<String, Long> subFlowCosts = new LinkedHashMap<>();
    public final Map<String, String> subFlowFlags = new LinkedHashMap<>();

    public void startStatistics(String bizType, String version) {
        this.bizType = bizType;
        this.version = version;
        this.startTime = SystemClock.elapsedRealtime();
        subFlowStarts.clear();
        subFlowCosts.clear();
        subFlowFlags.clear();
    }

    public void startSubFlow(String subFlow) {
        if (subFlow != null) {
            subFlowStarts.put(subFlow, SystemClock.elapsedRealtime());
        }
    }

    /** Ends a step with a flag ("Y" when it went through); a step never started is ignored. */
    public void endSubFlow(String subFlow, String flag) {
        Long start = subFlow == null ? null : subFlowStarts.get(subFlow);
        if (start != null) {
            subFlowCosts.put(subFlow, SystemClock.elapsedRealtime() - start);
            subFlowFlags.put(subFlow, flag);
        }
    }

    /** A copy of this flow marked successful, with its total time. */
    public UnifyStatisticsModel generalSuccessModel() {
        UnifyStatisticsModel model = copy();
        model.success = true;
        return model;
    }

    /** A copy of this flow marked failed at {@code step}. */
    public UnifyStatisticsModel generalFailedModel(String step, String errorMsg, String errorCode) {
        UnifyStatisticsModel model = copy();
        model.success = false;
        model.step = step;
        model.errorMsg = errorMsg;
        model.errorCode = errorCode;
        return model;
    }

    private UnifyStatisticsModel copy() {
        UnifyStatisticsModel m = new UnifyStatisticsModel();
        m.bizType = bizType;
        m.subType = subType;
        m.version = version;
        m.channelType = channelType;
        m.mime = mime;
        m.vipFlag = vipFlag;
        m.networkChange = networkChange;
        m.startTime = startTime;
        m.cost = startTime > 0 ? SystemClock.elapsedRealtime() - startTime : 0;
        return m;
    }
}
