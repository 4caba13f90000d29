package unnamed;

/**
 * The encoder of a field whose value is stored as it is: text, numbers, booleans, and the nullable
 * and primitive forms of these (MessageDecoder brings a read value to the field's type).
 */
public final class ScalarEncoders implements FieldEncoder {
    private static final ScalarEncoders INSTANCE = new ScalarEncoders();

    private ScalarEncoders() {
    }

    public static ScalarEncoders instance() {
        return INSTANCE;
    }

    public static ScalarEncoders of() {
        return INSTANCE;
    }

    public static ScalarEncoders getInstance() {
        return INSTANCE;
    }

    public static ScalarEncoders get() {
        return INSTANCE;
    }

    public static ScalarEncoders string() {
        return INSTANCE;
    }

    public static ScalarEncoders nullable() {
        return INSTANCE;
    }

    public static ScalarEncoders bool() {
        return INSTANCE;
    }

    public static ScalarEncoders number() {
        return INSTANCE;
    }

    @Override
    public Object encode(Object value) {
        return value;
    }
}
