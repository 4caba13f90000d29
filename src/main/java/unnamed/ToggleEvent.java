/*
 * Event holding a boolean flag that setFlag writes; the flag starts false.
 */
package unnamed;

public final class ToggleEvent extends BaseEvent {
    protected boolean flag;

    public ToggleEvent(long eventId) {
        super(eventId);
    }

    public final void setFlag(boolean on) {
        this.flag = on;
    }
}
