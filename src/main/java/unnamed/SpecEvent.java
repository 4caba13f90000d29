/*
 * Event that stores, besides the id, a specName readable only within this package.
 */
package unnamed;

public final class SpecEvent extends BaseEvent {
    String specName;
    public SpecEvent(long eventId, String specName) {
        super(eventId);
        this.specName = specName;
    }
}
