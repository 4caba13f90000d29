package unnamed;

/**
 * Implemented by tracking events that carry the session id used to identify the continuous chain
 * of operations a user performed.
 */
public interface SessionIdProvider {
  /**
   * When such an event is tracked, ChannelTracker adopts this id for its later log items.
   */
  String getSessionId();
}
