package unnamed;

import com.pnf.dex2jar1;

/**
 * Shared stateless instance that maps a RoomParticipant to its sequence. Any other type fails the
 * cast.
 */
public final class ParticipantSequenceGetter implements Mapper {
    private static final ParticipantSequenceGetter instance = new ParticipantSequenceGetter();

    private ParticipantSequenceGetter() {
    }

    public static Mapper getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object it) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        return ((RoomParticipant) it).sequence;
    }
}
