package unnamed;

/**
 * Shared stateless instance that maps a StreamInfo to its id().
 */
public final class RemoteStreamIdGetter implements Mapper {
    private static final RemoteStreamIdGetter instance = new RemoteStreamIdGetter();

    private RemoteStreamIdGetter() {
    }

    public static Mapper getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object it) {
        return ((StreamInfo) it).id();
    }
}
