/*
 * Base for events: holds the eventId given at construction and a prepared flag, which starts false
 * and is set to true by markPrepared.
 */
package unnamed;

import com.pnf.Dex2jarProbe;

public class BaseEvent {
    protected long eventId;
    protected boolean prepared;

    public BaseEvent(long eventId) {
        this.eventId = eventId;
    }

    public final long getEventId() {
        Dex2jarProbe.mark(Dex2jarProbe.isEnabled() ? 1 : 0);
        return eventId;
    }
    
    public final boolean isPrepared() {
        return prepared;
    }
    
    public final void markPrepared(boolean prepareBind) {
        this.prepared = true;
    }
}
