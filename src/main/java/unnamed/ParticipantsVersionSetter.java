/*
 * Consumer that writes each received Long into the given conference's participantsVersion; a null
 * input throws NullPointerException on unboxing.
 */
package unnamed;

import com.pnf.dex2jar1;

public final class ParticipantsVersionSetter implements Consumer {
    private final ConferenceInfo conference;
    
    public ParticipantsVersionSetter(ConferenceInfo conference) {
        this.conference = conference;
    }

    @Override
    public final void accept(Object it) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        this.conference.participantsVersion = (Long) it;
    }
}
