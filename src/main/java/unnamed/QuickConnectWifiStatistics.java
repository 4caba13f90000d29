/*
 * Wraps a full-flow statistics recorder under the fixed flow name "alpha_quick_connect_wifi". A
 * static block resolves the recorder once at class load, using the statistics service's unified
 * statistics of type 1 when it is a full-flow recorder and otherwise building its own
 * implementation. Callers begin with startFlow, bracket steps with startSubFlow and endSubFlow,
 * then finish with commitSuccess or commitFailure.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowUnifyStatisticsImpl;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;
import com.alibaba.doraemon.statistics.unify.UnifyStatistics;

public final class QuickConnectWifiStatistics {

    protected static Statistics statistics;

    private static FullFlowUnifyStatistics flowStatistics = null;

    static {
        statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (flowStatistics == null) {
            UnifyStatistics unifyStatistics = statistics.getUnifyStatistics(1);
            // A type-1 recorder of another kind is ignored, leaving the fallback below to supply
            // one.
            if (unifyStatistics instanceof FullFlowUnifyStatistics) {
                flowStatistics = (FullFlowUnifyStatistics) unifyStatistics;
            }
            if (flowStatistics == null) {
                flowStatistics = new FullFlowUnifyStatisticsImpl(AppContextHolder.getInstance().getContext());
            }
        }
    }

    public static void startFlow(String beginSource, int multiAp) {
        flowStatistics.startStatistics("alpha_quick_connect_wifi", "1.0");
        UnifyStatisticsModel startModel = flowStatistics.getUnifyStatisticsModel("alpha_quick_connect_wifi");
        // Records the begin source as channelType and the AP count as mime text, for example 2
        // becomes "2".
        startModel.channelType = beginSource;
        startModel.mime = String.valueOf(multiAp);
    }

    public static void startSubFlow(String subFlow) {
        flowStatistics.startSubFlowStatistics("alpha_quick_connect_wifi", subFlow);
    }

    public static void endSubFlow(String subFlow) {
        flowStatistics.endSubFlowStatistics("alpha_quick_connect_wifi", subFlow);
    }

    public static void commitSuccess() {
        flowStatistics.commitSuccess("alpha_quick_connect_wifi");
    }

    public static void commitFailure(String step, String errorCode, String errorMsg) {
        flowStatistics.commitFailed("alpha_quick_connect_wifi", step, errorCode, errorMsg);
    }


}
