/*
 * Records one multi-step flow into a statistics model and commits it once as a success or a
 * failure. start creates the model. switchStep closes the open step as "Y" and opens another.
 * finishStep closes a step and opens the one after it in steps. succeed and failWithReason commit
 * the model and set it to null, so later calls do nothing until start runs again.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;
import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;

public final class FlowMonitor {
    /**
     * Null before start and after any commit; every public method checks it and does nothing while
     * it is null.
     */
    private FullFlowUnifyStatisticsModel model;

    private String bizType, version, currentStep;

    private FullFlowUnifyStatistics statistics;

    /**
     * Ordered step names that finishStep uses to find the next step. It is set by the owner; when
     * it is null, finishing a step never opens another.
     */
    String[] steps;

    public FlowMonitor(FullFlowUnifyStatistics statistics, String bizType, String version) {
        this.bizType = bizType;
        this.version = version;
        this.statistics = statistics;
    }

    /**
     * 开始监控
     */
    public void start() {
        this.model = new FullFlowUnifyStatisticsModel();
        // Reset so that a restarted flow doesn't close a step left open by the previous run.
        this.currentStep = null;
        this.model.startStatistics(bizType, version);
        this.model.channelType = "lwp";
        this.model.vipFlag = "1";
    }

    /**
     * 切换环节
     *
     * @param subFlow current sub flow/step
     */
    public void switchStep(final String subFlow) {
        // Empty names and the step that is already open are ignored, so repeating a switch doesn't
        // restart the step.
        if (model != null && !TextUtils.isEmpty(subFlow) && !TextUtils.equals(currentStep, subFlow)) {
            if (!TextUtils.isEmpty(currentStep)) {
                model.endSubFlow(currentStep, "Y");
            }
            model.startSubFlow(subFlow);
            currentStep = subFlow;
        }
    }

    /**
     * 完成环节
     *
     * @param subFlow finished sub flow/step
     */
    public void finishStep(final String subFlow) {
        String nextSubFlow = null;
        if (model != null && !TextUtils.isEmpty(subFlow)) {
            // Opens the step first, if it isn't already open. For example, finishing "2" while "1"
            // is open closes "1", then opens and closes "2".
            switchStep(subFlow);
            model.endSubFlow(subFlow, "Y");
            // Cleared so that the following switchStep doesn't close the finished step a second
            // time.
            currentStep = null;
            int index = -1;
            if (steps != null) {
                for (int i = 0, size = steps.length; i < size; i++) {
                    if (TextUtils.equals(steps[i], subFlow)) {
                        index = i + 1;
                        break;
                    }
                }
            }
            // index is -1 when the step isn't found, and equals steps.length after the last step.
            // With steps {"1","2"}, finishing "1" opens "2", while finishing "2" leaves
            // nextSubFlow null. A null steps array keeps index at -1, so the length check is never
            // reached.
            if (index >= 0 && index < steps.length) {
                nextSubFlow = steps[index];
            }
            switchStep(nextSubFlow);
        }
    }

    /**
     * 流程失败
     *
     * @param reason reason to failure
     */
    public void failWithReason(final String reason) {
        // A failure is committed only while a step is open. With no open step, nothing is
        // committed and the model stays live.
        if (model != null && !TextUtils.isEmpty(currentStep)) {
            // The open step's name and the reason go into the failed model; the model is then
            // dropped so later succeed or fail calls do nothing.
            statistics.commit(model.generalFailedModel(currentStep, reason, "server_error_code"));
            model = null;
        }
    }

    /**
     * 以错误码记录流程完毕
     */
    public void failWithCode(final int errorCode) {
        failWithReason(String.valueOf(errorCode));
    }

    /**
     * 流程成功
     */
    public void succeed() {
        if (model != null) {
            if (!TextUtils.isEmpty(currentStep)) {
                // Closes the open step as successful before the whole flow is committed.
                model.endSubFlow(currentStep, "Y");
            }
            statistics.commit(model.generalSuccessModel());
            model = null;
        }
    }

}
