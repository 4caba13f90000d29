package unnamed;

/**
 * A field's wire index and value, as a message's map holds them.
 */
public class FieldEntry {
    public final Short key;
    public final Object value;

    public FieldEntry(Short key, Object value) {
        this.key = key;
        this.value = value;
    }
}
