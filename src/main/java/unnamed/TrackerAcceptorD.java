/*
 * Shared stateless consumer that casts each input to ChannelEventTracker and passes it to the
 * static ConferenceClient.c; other types fail the cast.
 */
package unnamed;

import owt.base.statistics.ChannelEventTracker;
import owt.conference.ConferenceClient;

public final class TrackerAcceptorD implements Consumer {
    private static final TrackerAcceptorD instance = new TrackerAcceptorD();

    private TrackerAcceptorD() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object it) {
        ConferenceClient.c((ChannelEventTracker) it);
    }
}
