package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * An Internal event that should be tracked when the socket io disconnected
 */
public final class SocketIoDisconnectedEvent extends BaseTrackingEvent {
  public SocketIoDisconnectedEvent() {
    // A marker with no attributes, recorded when the socket io connection drops.
    super(new EventInfo("socketio_disconnected"));
  }
}
