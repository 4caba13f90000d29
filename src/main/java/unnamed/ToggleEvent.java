package unnamed;

/**
 * Event carrying an on/off flag that is written through setFlag.
 */
public final class ToggleEvent extends BaseEvent {
    protected boolean flag;

    public ToggleEvent(long eventId) {
        super(5288679823228297259L);
    }

    public final void setFlag(boolean on) {
        this.flag = on;
    }
}
