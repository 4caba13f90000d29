package unnamed;

/**
 * Turns a value of an encoded message back into the field's value.
 */
public interface FieldDecoder {
    Object decode(Object value);
}
