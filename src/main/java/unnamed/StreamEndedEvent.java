/*
 * Records that a stream ended, passing the caller's description through as the info attribute.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public final class StreamEndedEvent extends BaseTrackingEvent {
  public StreamEndedEvent(String streamEndedEventInfo) {
    super(new EventInfo("on_stream_ended", buildAttrs("info", streamEndedEventInfo)));
  }
}
