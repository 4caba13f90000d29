/*
 * IntEvent whose constructor passes a fixed id to IntEvent rather than eventId, so every instance
 * reports that id.
 */
package unnamed;

public final class SelectEvent extends IntEvent {
    public SelectEvent(long eventId) {
        super(5288671110273408574L);
    }
}
