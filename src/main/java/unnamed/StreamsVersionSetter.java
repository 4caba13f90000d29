/*
 * Consumer that writes each received Long into the given conference's streamsVersion; a null input
 * throws NullPointerException on unboxing.
 */
package unnamed;

import com.pnf.dex2jar1;

public final class StreamsVersionSetter implements Consumer {
    private final ConferenceInfo conference;
   
    public StreamsVersionSetter(ConferenceInfo conference) {
        this.conference = conference;
    }

    @Override
    public final void accept(Object it) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        this.conference.streamsVersion = (Long) it;
    }
}
