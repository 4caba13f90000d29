package unnamed;

/**
 * The decoder of a field whose value is stored as it is: text, numbers, booleans, and the nullable
 * and primitive forms of these (MessageDecoder brings a read value to the field's type).
 */
public final class ScalarDecoders implements FieldDecoder {
    private static final ScalarDecoders INSTANCE = new ScalarDecoders();

    private ScalarDecoders() {
    }

    public static ScalarDecoders instance() {
        return INSTANCE;
    }

    public static ScalarDecoders of() {
        return INSTANCE;
    }

    public static ScalarDecoders getInstance() {
        return INSTANCE;
    }

    public static ScalarDecoders get() {
        return INSTANCE;
    }

    public static ScalarDecoders string() {
        return INSTANCE;
    }

    public static ScalarDecoders nullable() {
        return INSTANCE;
    }

    public static ScalarDecoders bool() {
        return INSTANCE;
    }

    public static ScalarDecoders number() {
        return INSTANCE;
    }

    @Override
    public Object decode(Object value) {
        return value;
    }
}
