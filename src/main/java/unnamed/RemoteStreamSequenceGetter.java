package unnamed;

import com.pnf.dex2jar1;

/**
 * Shared stateless instance that maps a StreamInfo to its sequence. Any other type fails the
 * cast.
 */
public final class RemoteStreamSequenceGetter implements Mapper {
    private static final RemoteStreamSequenceGetter instance = new RemoteStreamSequenceGetter();

    private RemoteStreamSequenceGetter() {
    }

    public static Mapper getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object it) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        return ((StreamInfo) it).sequence;
    }
}
