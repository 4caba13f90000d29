package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * An Internal event that should be tracked when connect to a socket io server
 */
public final class SocketIoConnectEvent extends BaseTrackingEvent {
  public SocketIoConnectEvent(String host, String token, boolean isSecure) {
    // The token is stored under "token_id", and isSecure as the text "true" or "false".
    super(new EventInfo("socketio_connect",
        buildAttrs("host", host, "token_id", token, "is_secure", isSecure ? "true" : "false")));
  }
}
