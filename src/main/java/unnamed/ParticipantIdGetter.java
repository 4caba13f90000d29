package unnamed;

/**
 * Shared stateless instance that maps a Participant2 to its id.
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
        return ((Participant2) it).id;
    }
}
