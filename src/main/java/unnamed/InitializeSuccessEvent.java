package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * An Internal event that should be tracked when sdk initialization succeeded.
 */
public final class InitializeSuccessEvent extends BaseTrackingEvent implements SessionIdProvider {
  private final String sessionId;

  public InitializeSuccessEvent(String sessionId) {
    // This event carries no attributes. Trackers read the session id through SessionIdProvider
    // instead.
    super(new EventInfo("on_initialize_success"));
    this.sessionId = sessionId;
  }

  @Override
  public String getSessionId() {
    return sessionId;
  }
}
