/*
 * Encodes an int field through one shared stateless instance, reached under four accessor names.
 * Any Number is narrowed to an Integer, and every other value, strings included, is returned
 * unchanged.
 */
package unnamed;

/**
 * Encodes an int field: the number as it is; null stays null.
 */
public final class IntegerEncoders implements FieldEncoder {
    private static final IntegerEncoders INSTANCE = new IntegerEncoders();

    private IntegerEncoders() {
    }

    public static IntegerEncoders getInstance() {
        return INSTANCE;
    }

    public static IntegerEncoders instance() {
        return INSTANCE;
    }

    public static IntegerEncoders of() {
        return INSTANCE;
    }

    public static IntegerEncoders integer() {
        return INSTANCE;
    }

    @Override
    public Object encode(Object value) {
        // For example, a Long 5 becomes Integer 5, and a Long of 2^32+1 wraps to 1.
        return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : value;
    }
}
