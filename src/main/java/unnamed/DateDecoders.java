/*
 * A stateless singleton whose three accessors all return the same instance.
 */
package unnamed;

import java.util.Date;

/**
 * Decodes a Date field from its encoded milliseconds since 1970; anything else gives null.
 */
public final class DateDecoders implements FieldDecoder {
    private static final DateDecoders INSTANCE = new DateDecoders();

    private DateDecoders() {
    }

    public static DateDecoders getInstance() {
        return INSTANCE;
    }

    public static DateDecoders instance() {
        return INSTANCE;
    }

    public static DateDecoders of() {
        return INSTANCE;
    }

    @Override
    public Object decode(Object value) {
        if (value instanceof Date) {
            return value;
        }
        // Any Number counts as milliseconds: 1000 gives one second past 1970, and a Double of
        // 1500.7 is truncated to 1500. A String or null gives null.
        return value instanceof Number ? new Date(((Number) value).longValue()) : null;
    }
}
