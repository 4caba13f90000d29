package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * An Internal event that should be tracked when in conference stream added.
 */
public final class StreamAddedEvent extends BaseTrackingEvent {
  public StreamAddedEvent(RemoteStream remoteStream) {
    // The stream key is id/origin, the same format as streams_on_join in JoinSuccessEvent.
    super(
        new EventInfo(
            "on_stream_added",
            buildAttrs("info", remoteStream.id() + "/" + remoteStream.origin())));
  }
}
