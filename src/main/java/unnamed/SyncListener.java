package unnamed;

/**
 * Listener that a module adds to the mail service (MailInterface.addSyncListener, uploadMail) to hear of its syncs.
 */
public interface SyncListener {
}
