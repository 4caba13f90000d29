/*
 * Network event carrying an active flag and a timeout value along with the event type passed to
 * the base class.
 */
package unnamed;

import anet.channel.entity.EventType;

public final class NetworkEventData extends BaseNetworkEvent {
	public boolean active;

	public long timeout;

	public NetworkEventData(EventType eventType) {
		super(eventType);
	}
}
