/*
 * Keeps one FlowMonitor per trace id in a concurrent map. Every monitor shares this registry's
 * statistics, business type, version and steps. startMonitor creates a monitor and opens its first
 * step. Step calls are forwarded to it, and a success or failure commits it and removes the entry.
 * Calls for an id with no entry are ignored.
 */
package unnamed;

import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MonitorRegistry {

    private FullFlowUnifyStatistics statistics;
    private String bizType, version;
    // current flow monitors
    private Map<String, FlowMonitor> monitors = new ConcurrentHashMap<>();

    /**
     * Each new monitor gets this array reference; assigning a new array here later doesn't affect
     * monitors already started.
     */
    String[] steps;

    public MonitorRegistry(FullFlowUnifyStatistics statistics, String bizType, String version) {
        this.bizType = bizType;
        this.version = version;
        this.statistics = statistics;
    }

    /**
     * 开始一个流程监控
     */
    public void startMonitor(final String traceId) {
        // A fresh monitor per call. Starting the same id again replaces the map entry, and the old
        // monitor is dropped without committing.
        FlowMonitor flowMonitor = new FlowMonitor(statistics, bizType, version);
        flowMonitor.steps = steps;
        flowMonitor.start();
        // The flow opens on the first step at once; with the four incoming steps, a new flow is in
        // step "1".
        if (steps != null && steps.length > 0) {
            flowMonitor.switchStep(steps[0]);
        }
        // ConcurrentHashMap rejects null keys with NullPointerException, so traceId must be
        // non-null here and in getMonitor.
        monitors.put(traceId, flowMonitor);
    }

    /**
     * 完成流程环节
     *
     * @param subFlow current sub flow/step
     */
    public void finishStep(final String traceId, final String subFlow) {
        FlowMonitor flowMonitor = getMonitor(traceId);
        if (flowMonitor != null) {
            flowMonitor.finishStep(subFlow);
        }
    }

    /**
     * 切换流程环节
     *
     * @param subFlow current sub flow/step
     */
    public void switchStep(final String traceId, final String subFlow) {
        FlowMonitor monitor = getMonitor(traceId);
        if (monitor != null) {
            monitor.switchStep(subFlow);
        }
    }

    /**
     * 以错误码记录流程完毕
     */
    public void failMonitor(final String traceId, final int errorCode) {
        String reason = String.valueOf(errorCode);
        FlowMonitor monitor = getMonitor(traceId);
        if (monitor != null) {
            monitor.failWithReason(reason);
            // The entry is removed even when the monitor had no open step and committed nothing.
            monitors.remove(traceId);
        }
    }

    /**
     * 流程成功完毕
     * @param traceId the trace id
     */
    public void succeedMonitor(final String traceId) {
        FlowMonitor flowMonitor = getMonitor(traceId);
        if (flowMonitor != null) {
            flowMonitor.succeed();
            monitors.remove(traceId);
        }
    }

    /** Commits a result of the flow: a step's name finishes that step. */
    public void commitResult(final String traceId, final String step) {
        // Overload resolution picks the action: a String step finishes that step, while an int
        // code fails the whole flow.
        finishStep(traceId, step);
    }

    /** Commits the flow's end with an error code. */
    public void commitResult(final String traceId, final int errorCode) {
        failMonitor(traceId, errorCode);
    }

    private FlowMonitor getMonitor(final String traceId) {
        // Returns null for an id that was never started or was already committed, which the
        // callers treat as a no-op.
        return monitors.get(traceId);
    }

}
