package unnamed;

/**
 * Shared stateless instance that maps a RoomParticipant to its id.
 */
public final class ParticipantIdGetterB implements Mapper {
    private static final ParticipantIdGetterB instance = new ParticipantIdGetterB();

    private ParticipantIdGetterB() {
    }

    public static Mapper getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object it) {
        return ((RoomParticipant) it).id;
    }
}
