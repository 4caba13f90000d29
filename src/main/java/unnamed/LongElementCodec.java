package unnamed;

/**
 * Encodes one element of a list of longs: the number as a long; null stays null.
 */
public final class LongElementCodec implements FieldEncoder {
    private static final LongElementCodec INSTANCE = new LongElementCodec();

    private LongElementCodec() {
    }

    public static LongElementCodec get() {
        return INSTANCE;
    }

    public static LongElementCodec getInstance() {
        return INSTANCE;
    }

    public static LongElementCodec of() {
        return INSTANCE;
    }

    @Override
    public Object encode(Object value) {
        return value instanceof Number ? Long.valueOf(((Number) value).longValue()) : value;
    }
}
