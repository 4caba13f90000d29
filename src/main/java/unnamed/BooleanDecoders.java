package unnamed;

/**
 * Decodes a boolean field of a schema: a boolean as it is, a number as true unless 0, a text as
 * true when it reads "true"; anything else (and an absent value) as null.
 */
public final class BooleanDecoders implements FieldDecoder {
    private static final BooleanDecoders INSTANCE = new BooleanDecoders();

    private BooleanDecoders() {
    }

    public static BooleanDecoders getInstance() {
        return INSTANCE;
    }

    public static BooleanDecoders of() {
        return INSTANCE;
    }

    public static BooleanDecoders get() {
        return INSTANCE;
    }

    public static BooleanDecoders bool() {
        return INSTANCE;
    }

    @Override
    public Object decode(Object value) {
        if (value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue() != 0L;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return null;
    }
}
