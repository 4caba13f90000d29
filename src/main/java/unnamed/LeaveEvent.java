package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * An Internal event that is tracked on leaving a conference.
 */
public final class LeaveEvent extends BaseTrackingEvent {
  public LeaveEvent(String reason) {
    // reason is recorded as given under the "reason" attribute.
    super(new EventInfo("leave", buildAttrs("reason", reason)));
  }
}
