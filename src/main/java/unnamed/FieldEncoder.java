package unnamed;

/**
 * Turns a field's value into the value that the encoded message holds (numbers, text, bytes,
 * lists and maps of these).
 */
public interface FieldEncoder {
    Object encode(Object value);
}
