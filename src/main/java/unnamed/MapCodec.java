/*
 * Copies a map into an insertion-ordered map, encoding and then stringifying each key and encoding
 * each value; a value that is not a map passes through unchanged.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Encodes a map field entry by entry with the key's and the value's encoders; null stays null.
 */
public final class MapCodec implements FieldEncoder {
    private final FieldEncoder keyEncoder;
    private final FieldEncoder valueEncoder;

    public MapCodec(FieldEncoder keyEncoder, FieldEncoder valueEncoder) {
        this.keyEncoder = keyEncoder;
        this.valueEncoder = valueEncoder;
    }

    public static MapCodec of(FieldEncoder keyEncoder, FieldEncoder valueEncoder) {
        return new MapCodec(keyEncoder, valueEncoder);
    }

    @Override
    public Object encode(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<Object, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            // Null keys are dropped, and null values stay null without reaching the value encoder;
            // keys that encode to the same text collapse into one entry, the later entry winning.
            if (entry.getKey() != null) {
                out.put(String.valueOf(keyEncoder.encode(entry.getKey())),
                        entry.getValue() == null ? null : valueEncoder.encode(entry.getValue()));
            }
        }
        return out;
    }
}
