package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * An Internal event that should be tracked when the socket io connect is finished successfully
 */
public final class SocketIoConnectedEvent extends BaseTrackingEvent {
  public SocketIoConnectedEvent() {
    // A marker with no attributes, recorded once the socket io connection succeeds.
    super(new EventInfo("socketio_connected"));
  }
}
