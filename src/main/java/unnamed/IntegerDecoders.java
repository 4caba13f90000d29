/*
 * Turns a decoded field into an Integer through one shared stateless instance, reached under three
 * accessor names. A Number is narrowed by intValue, and a String goes to HashUtil.parseInt with 0
 * as its second argument.
 */
package unnamed;

/**
 * Decodes an int field from any encoded number; null stays null.
 */
public final class IntegerDecoders implements FieldDecoder {
    private static final IntegerDecoders INSTANCE = new IntegerDecoders();

    private IntegerDecoders() {
    }

    public static IntegerDecoders get() {
        return INSTANCE;
    }

    public static IntegerDecoders instance() {
        return INSTANCE;
    }

    public static IntegerDecoders integer() {
        return INSTANCE;
    }

    @Override
    public Object decode(Object value) {
        if (value instanceof Number) {
            // Narrowing truncates, so a Double 3.9 gives 3.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            return HashUtil.parseInt((String) value, 0);
        }
        return null;
    }
}
