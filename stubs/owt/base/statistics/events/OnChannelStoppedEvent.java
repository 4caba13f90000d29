// Stand-in for the conference SDK's event that a publishing or subscribing channel stopped.
package owt.base.statistics.events;

import unnamed.EventInfo;

public class OnChannelStoppedEvent extends BaseTrackingEvent {
    public OnChannelStoppedEvent(String reason) {
        super(new EventInfo("on_channel_stopped", buildAttrs("reason", reason)));
    }
}
