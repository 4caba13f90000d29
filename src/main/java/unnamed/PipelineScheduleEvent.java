/*
 * Pipeline event preset to the schedule event name; toString reports fixed stage, sender and args
 * values alongside that name.
 */
package unnamed;

import com.pnf.dex2jar9;

/**
 * 对应的事件名为 DX_EVENT_PIPELINE_SCHEDULE
 */
public final class PipelineScheduleEvent extends PipelineEvent {

    public PipelineScheduleEvent() {
        this.eventName = "DX_EVENT_PIPELINE_SCHEDULE";
    }

    @Override
    public final String toString() {
        dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);
        // Stage, sender and args are constants here, not fields.
        return "DXPipelineScheduleEvent{" +
                "stage=0" +
                ", sender=" + null +
                ", eventName='" + eventName + '\'' +
                ", args=" + null +
                '}';
    }
}
