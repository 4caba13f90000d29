/*
 * Event carrying one int value in a public field; ClickEvent and SelectEvent extend it.
 */
package unnamed;

public class IntEvent extends BaseEvent {
    public int value;

    public IntEvent(long eventId) {
        super(eventId);
    }
}
