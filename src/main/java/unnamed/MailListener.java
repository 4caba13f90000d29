package unnamed;

/**
 * Listener that a module adds to the mail service (MailInterface.addListener) to hear of its changes.
 */
public interface MailListener {
}
