/*
 * IntEvent whose constructor hands IntEvent a fixed id in place of eventId, so getEventId returns
 * that constant.
 */
package unnamed;

public final class ClickEvent extends IntEvent {
    public ClickEvent(long eventId) {
        super(5388973340095122049L);
    }
}
