/*
 * Shared stateless consumer that casts each input to ChannelEventTracker and passes it to the
 * static ConferenceClient.a; other types fail the cast.
 */
package unnamed;

import owt.base.statistics.ChannelEventTracker;
import owt.conference.ConferenceClient;

public final class TrackerAcceptorB implements Consumer {
    private static final TrackerAcceptorB instance = new TrackerAcceptorB();

    private TrackerAcceptorB() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object it) {
        ConferenceClient.a((ChannelEventTracker) it);
    }
}
