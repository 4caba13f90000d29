/*
 * Shared stateless consumer that casts each input to ChannelEventTracker and passes it to the
 * static ConferenceClient.b; other types fail the cast.
 */
package unnamed;

import owt.base.statistics.ChannelEventTracker;
import owt.conference.ConferenceClient;

public final class TrackerAcceptorA implements Consumer {
    private static final TrackerAcceptorA instance = new TrackerAcceptorA();

    private TrackerAcceptorA() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object it) {
        ConferenceClient.b((ChannelEventTracker) it);
    }
}
