package unnamed;

/**
 * An event that the back end pushes to a signed-in client after a verification, handed on to the
 * app's event dispatcher.
 */
public class EventPayload implements EventDispatcher.Event {
}
