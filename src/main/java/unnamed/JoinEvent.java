package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * An Internal event that is tracked on joining a conference.
 */
public final class JoinEvent extends BaseTrackingEvent {
  public JoinEvent(String connectOptions) {
    // connectOptions is recorded as given under the "config" attribute.
    super(new EventInfo("join", buildAttrs("config", connectOptions)));
  }
}
