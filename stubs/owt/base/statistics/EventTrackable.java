// Stand-in for the conference SDK's receiver of tracked events.
package owt.base.statistics;

import owt.base.statistics.events.BaseTrackingEvent;

public interface EventTrackable {
    void track(BaseTrackingEvent event);
}
