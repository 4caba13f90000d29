// Stand-in for the app framework Doraemon's full-flow statistics: flows of named steps, each committed as a success or a failure.
package com.alibaba.doraemon.statistics.unify;

import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;

public interface FullFlowUnifyStatistics extends UnifyStatistics {

    void startStatistics(String bizType, String version);

    void startSubFlowStatistics(String bizType, String subFlow);

    void endSubFlowStatistics(String bizType, String subFlow);

    /** The model of the flow started for {@code bizType}; null if none is running. */
    UnifyStatisticsModel getUnifyStatisticsModel(String bizType);

    void commitSuccess(String bizType);

    void commitFailed(String bizType, String step, String errorCode, String errorMsg);

    /** Records a model that the caller filled. */
    void commit(UnifyStatisticsModel model);
}
