package unnamed;

import anet.channel.entity.EventType;

/**
 * A network event: the kind it is of.
 */
public class BaseNetworkEvent {
    public final EventType eventType;

    public BaseNetworkEvent(EventType eventType) {
        this.eventType = eventType;
    }
}
