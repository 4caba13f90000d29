package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Decodes a map field entry by entry with the key's and the value's decoders; anything but a map
 * gives null.
 */
public final class MapDecoder implements FieldDecoder {
    private final FieldDecoder keyDecoder;
    private final FieldDecoder valueDecoder;

    public MapDecoder(FieldDecoder keyDecoder, FieldDecoder valueDecoder) {
        this.keyDecoder = keyDecoder;
        this.valueDecoder = valueDecoder;
    }

    @Override
    public Object decode(Object value) {
        if (!(value instanceof Map)) {
            return null;
        }
        Map<Object, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            out.put(keyDecoder.decode(entry.getKey()), entry.getValue() == null ? null : valueDecoder.decode(entry.getValue()));
        }
        return out;
    }
}
