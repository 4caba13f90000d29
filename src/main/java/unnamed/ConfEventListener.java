package unnamed;

/** The app's receiver of a conference session's events; the session keeps it with its command handler. */
public final class ConfEventListener implements SessionReceiver {
}
