package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * An Internal event that should be tracked when Socket io reconnecting
 */
public final class SocketIoReconnectingEvent extends BaseTrackingEvent {
  public SocketIoReconnectingEvent() {
    // A marker with no attributes, recorded each time socket io starts reconnecting.
    super(new EventInfo("socketio_reconnecting"));
  }
}
