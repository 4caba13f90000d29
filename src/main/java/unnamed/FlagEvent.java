/*
 * Event carrying one boolean flag, which starts false and is read and written through getFlag and
 * setFlag.
 */
package unnamed;

public final class FlagEvent extends BaseEvent {
    protected boolean flag;

    public final boolean getFlag() {
        return flag;
    }

    public final void setFlag(boolean checked) {
        this.flag = checked;
    }

    public FlagEvent(long eventId) {
        super(eventId);
    }
}
