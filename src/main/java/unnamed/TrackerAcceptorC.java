/*
 * Shared stateless consumer that casts each input to ChannelEventTracker and passes it to the
 * static ConferenceClient.d; other types fail the cast.
 */
package unnamed;

import owt.base.statistics.ChannelEventTracker;
import owt.conference.ConferenceClient;

public final class TrackerAcceptorC implements Consumer {
    private static final TrackerAcceptorC instance = new TrackerAcceptorC();

    private TrackerAcceptorC() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object it) {
        ConferenceClient.d((ChannelEventTracker) it);
    }
}
