package unnamed;

/**
 * Decodes one element of a list of longs from any encoded number or numeric text.
 */
public final class LongElementDecoder implements FieldDecoder {
    private static final LongElementDecoder INSTANCE = new LongElementDecoder();

    private LongElementDecoder() {
    }

    public static LongElementDecoder get() {
        return INSTANCE;
    }

    public static LongElementDecoder getInstance() {
        return INSTANCE;
    }

    public static LongElementDecoder of() {
        return INSTANCE;
    }

    @Override
    public Object decode(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            return HashUtil.toLong((String) value);
        }
        return null;
    }
}
