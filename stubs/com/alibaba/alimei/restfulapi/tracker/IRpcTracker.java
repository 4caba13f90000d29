// Stand-in for the mail SDK's REST client hook for request traffic and outcomes.
package com.alibaba.alimei.restfulapi.tracker;

import java.util.Map;

public interface IRpcTracker {
    void startTraffic(String requestType, String bizType);

    void endTraffic(String requestType, String eventId);

    void reportTraffic(String operation, String bizType, long upstreamLength, long downstreamLength, int eventId);

    void commitSuccess(String domain, String bizType, String module);

    void commitFail(String domain, String bizType, String errCode, String errMsg, String module);

    void commit(String domain, String path, Map<String, String> dimensionValues, Map<String, Double> measureValues);
}
