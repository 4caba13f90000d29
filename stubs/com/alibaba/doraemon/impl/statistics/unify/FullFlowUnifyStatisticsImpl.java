// Stand-in for the app framework Doraemon's full-flow statistics: one running flow per business type; committed flows go to the statistics artifact.
package com.alibaba.doraemon.impl.statistics.unify;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;

import java.util.HashMap;
import java.util.Map;

public class FullFlowUnifyStatisticsImpl implements FullFlowUnifyStatistics {

    private final Map<String, FullFlowUnifyStatisticsModel> mFlows = new HashMap<>();

    public FullFlowUnifyStatisticsImpl(Context context) {
    }

    @Override
    public synchronized void startStatistics(String bizType, String version) {
        FullFlowUnifyStatisticsModel model = new FullFlowUnifyStatisticsModel();
        model.startStatistics(bizType, version);
        mFlows.put(bizType, model);
    }

    @Override
    public synchronized void startSubFlowStatistics(String bizType, String subFlow) {
        FullFlowUnifyStatisticsModel model = mFlows.get(bizType);
        if (model != null) {
            model.startSubFlow(subFlow);
        }
    }

    @Override
    public synchronized void endSubFlowStatistics(String bizType, String subFlow) {
        FullFlowUnifyStatisticsModel model = mFlows.get(bizType);
        if (model != null) {
            model.endSubFlow(subFlow, "Y");
        }
    }

    @Override
    public synchronized UnifyStatisticsModel getUnifyStatisticsModel(String bizType) {
        return mFlows.get(bizType);
    }

    @Override
    public void commitSuccess(String bizType) {
        FullFlowUnifyStatisticsModel model;
        synchronized (this) {
            model = mFlows.remove(bizType);
        }
        if (model != null) {
            commit(model.generalSuccessModel());
        }
    }

    @Override
    public void commitFailed(String bizType, String step, String errorCode, String errorMsg) {
        FullFlowUnifyStatisticsModel model;
        synchronized (this) {
            model = mFlows.remove(bizType);
        }
        if (model != null) {
            commit(model.generalFailedModel(step, errorMsg, errorCode));
        }
    }

    @Override
    public void commit(UnifyStatisticsModel model) {
        Statistics statistics = (Statistics) Doraemon.getArtifact(Doraemon.ARTIFACT_STATISTICS);
        if (model != null && statistics != null) {
            statistics.record("unify", String.valueOf(model));
        }
    }
}
