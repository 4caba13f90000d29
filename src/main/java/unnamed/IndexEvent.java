/*
 * Event carrying an int index in a public field, which stays 0 until set.
 */
package unnamed;

public final class IndexEvent extends BaseEvent {
    public int index;

    public IndexEvent(long eventId) {
        super(eventId);
    }
}
