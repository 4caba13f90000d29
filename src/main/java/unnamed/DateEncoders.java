/*
 * A stateless singleton that pairs with DateDecoders; all three accessors return it.
 */
package unnamed;

import java.util.Date;

/**
 * Encodes a Date field as its milliseconds since 1970; null stays null.
 */
public final class DateEncoders implements FieldEncoder {
    private static final DateEncoders INSTANCE = new DateEncoders();

    private DateEncoders() {
    }

    public static DateEncoders getInstance() {
        return INSTANCE;
    }

    public static DateEncoders instance() {
        return INSTANCE;
    }

    public static DateEncoders of() {
        return INSTANCE;
    }

    @Override
    public Object encode(Object value) {
        // Only a Date changes: a Date of 1500 ms gives Long 1500. Any other value, null included,
        // is returned as it is, so an already encoded Long passes through.
        return value instanceof Date ? Long.valueOf(((Date) value).getTime()) : value;
    }
}
