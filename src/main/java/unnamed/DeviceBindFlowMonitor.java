/*
 * Reports one device-bind flow at a time to full-flow statistics, through static state that every
 * caller shares. startFlow must run first: it resets the business type and the step, and the
 * sub-flow and commit calls all reuse that type. step keeps the last sub-step started, for
 * getStep. Each call is also written to the hardware log.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowUnifyStatisticsImpl;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;
import com.alibaba.doraemon.statistics.unify.UnifyStatistics;
import com.alibaba.doraemon.utils.CommonUtils;

public final class DeviceBindFlowMonitor {
    protected static Statistics fullFlowStatistics = (Statistics) Doraemon.getArtifact("STATISTICS");
    private static FullFlowUnifyStatistics fullFlowUnifyStatistics = null;
    private static String bizType = null;
    private static String step = null;
    static {
        // Uses unify statistics type 1 from the STATISTICS artifact when it is full-flow;
        // otherwise builds a FullFlowUnifyStatisticsImpl on the app context.
        if (fullFlowUnifyStatistics == null) {
            UnifyStatistics unifyStatistics = fullFlowStatistics.getUnifyStatistics(1);
            FullFlowUnifyStatistics fullFlow = unifyStatistics instanceof FullFlowUnifyStatistics ? (FullFlowUnifyStatistics) unifyStatistics : null;
            fullFlowUnifyStatistics = fullFlow == null ? new FullFlowUnifyStatisticsImpl(AppContextHolder.getInstance().getContext()) : fullFlow;
        }
    }

    public static void startFlow(int devServId) {
        bizType = null;
        step = null;
        // Only service id 15 gets a business type. Example: startFlow(15) reports m2_bind_active,
        // and startFlow(7) reports a null type.
        if (devServId == 15) {
            bizType = "m2_bind_active";
        }

        fullFlowUnifyStatistics.startStatistics(bizType, "1.0");
        DeviceBindLogger.logHardware("DeviceBindFullFlowMonitor", CommonUtils.getAppendString(new String[]{"startStatistics bizType = ", bizType, ", version = ", "1.0"}));
    }

    public static void startSubFlow(String subStep) {
        // step is set here, and endSubFlow leaves it as it is, so getStep returns the last
        // sub-step even after it has ended.
        step = subStep;
        fullFlowUnifyStatistics.startSubFlowStatistics(bizType, subStep);
        DeviceBindLogger.logHardware("DeviceBindFullFlowMonitor", CommonUtils.getAppendString(new String[]{"startSubFlowStatistics bizType = ", bizType, ", step = ", subStep}));
    }

    public static void endSubFlow(String subStep) {
        fullFlowUnifyStatistics.endSubFlowStatistics(bizType, subStep);
        DeviceBindLogger.logHardware("DeviceBindFullFlowMonitor", CommonUtils.getAppendString(new String[]{"endSubFlowStatistics bizType = ", bizType, ", step = ", subStep}));
    }

    public static void commitFlowSuccess() {
        fullFlowUnifyStatistics.commitSuccess(bizType);
        DeviceBindLogger.logHardware("DeviceBindFullFlowMonitor", CommonUtils.getAppendString(new String[]{"commitSuccess bizType = ", bizType}));
    }

    /**
     * The step parameter hides the static field, so the reported step is the caller's and not the
     * one getStep returns.
     */
    public static void commitFlowFailure(String step, String clientErrorCode, String serverErrorCode) {
        fullFlowUnifyStatistics.commitFailed(bizType, step, clientErrorCode, serverErrorCode);
        DeviceBindLogger.logHardware("DeviceBindFullFlowMonitor", CommonUtils.getAppendString(new String[]{"commitFailed bizType = ", bizType, ", step = ", step, ", clientErrorCode = ", clientErrorCode, ", serverErrorCode = ", serverErrorCode}));
    }

    public static String getStep() {
        return step;
    }
}
