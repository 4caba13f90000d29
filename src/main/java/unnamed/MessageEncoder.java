package unnamed;

import java.util.Map;

/**
 * Encodes one object: each field's value, read through its schema, goes through the field's
 * encoder into the result map under the field's index.
 */
public class MessageEncoder implements FieldEncoder {
    final Object target;
    final Map<String, Object> result = ObjectSchema.newMap();

    MessageEncoder(Object target) {
        this.target = target;
    }

    /** Encodes every field of the target: encoders[i] is the encoder of field i. */
    public void encode(FieldEncoder[] encoders, ObjectSchema schema) {
        FieldInfo[] fields = schema.fields();
        for (int i = 0; i < fields.length && i < encoders.length; i++) {
            Object value = schema.getField(target, i);
            if (value != null && encoders[i] != null) {
                Object encoded = encoders[i].encode(value);
                if (encoded != null) {
                    result.put(String.valueOf(i), encoded);
                }
            }
        }
    }

    /** A value already in encoded form stays as it is. */
    public void register(FieldEncoder[] encoders, ObjectSchema schema) {
        encode(encoders, schema);
    }

    @Override
    public Object encode(Object value) {
        return value;
    }
}
