// Stand-in for the mail SDK's hook for request durations, rates, counts and traffic.
package com.alibaba.alimei.restfulapi.tracker;

import com.alibaba.alimei.framework.perf.MonitorPriority;

import java.util.List;
import java.util.Map;

public interface IRpcTracker {
    void startMonitorDuration(MonitorPriority priority, String dimensionName, String measureName);

    void removeMonitorDuration(MonitorPriority priority, String dimensionName, String measureName);

    void endMonitorDuration(MonitorPriority priority, String dimensionName, String measureName);

    void startSubDuration(String dimensionName, String parentMonitorPoint, String measureName);

    void endSubDuration(String dimensionName, String parentMonitorPoint, String measureName);

    void startTrackDuration(String dimensionName, String measureName);

    void endTrackDuration(String dimensionName, String measureName);

    void removeTrackDuration(String dimensionName, String measureName);

    void commitSuccessRate(String domain, String monitorPointer, String eventId);

    void commitFailRate(String domain, String monitorPointer, String errCode, String errMsg, String eventId);

    void commitCount(String domain, String monitorPointer, String path, double commitValue);

    void commitMeasures(String domain, String monitorPointer, Map<String, String> dimensionValues,
            Map<String, Double> measureValues);

    void registerMonitorPointDynamic(String domain, String monitorPointer);

    void registerMonitorPointDynamic(String domain, String monitorPointer, List<String> dimensionValues,
            List<String> measureValues);

    void registerDimensionMeasures(String domain, String monitorPointer, String dimension, String... measures);

    void startTraffic(String requestType, String bizType);

    void endTraffic(String requestType, String eventId);

    void commitSuccess(String domain, String bizType, String module);

    void commitFail(String domain, String bizType, String errCode, String errMsg, String module);

    void reportTraffic(String operation, String bizType, long upstreamLength, long downstreamLength, int eventId);

    void commit(String domain, String path, Map<String, String> dimensionValues, Map<String, Double> measureValues);
}
