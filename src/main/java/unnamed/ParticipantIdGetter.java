package unnamed;

/**
 * Shared stateless instance that maps a RoomParticipant to its id.
 */
public final class ParticipantIdGetter implements Mapper {
    private static final ParticipantIdGetter instance = new ParticipantIdGetter();

    private ParticipantIdGetter() {
    }

    public static Mapper getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object it) {
        return ((RoomParticipant) it).id;
    }
}
