package unnamed;

/**
 * Receives the commands that reach a conference session (set with IConfSession.setEventListener).
 */
public interface SessionReceiver {
}
