package unnamed;

/** Encodes a boolean field of a schema: the value as it is (the wire format has booleans). */
public final class BooleanCodec implements FieldEncoder {
    private static final BooleanCodec INSTANCE = new BooleanCodec();

    private BooleanCodec() {
    }

    public static BooleanCodec getInstance() {
        return INSTANCE;
    }

    public static BooleanCodec of() {
        return INSTANCE;
    }

    public static BooleanCodec get() {
        return INSTANCE;
    }

    @Override
    public Object encode(Object value) {
        return value instanceof Boolean ? value : null;
    }
}
