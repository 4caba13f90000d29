/*
 * Encodes a collection field by running each element through the element encoder into a new list.
 * Null elements stay null, and any value that is not a collection, null included, comes back
 * unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Encodes a list field element by element with the element's encoder; null stays null.
 */
public class ListEncoder implements FieldEncoder {
    private final FieldEncoder elementEncoder;

    public ListEncoder(FieldEncoder elementEncoder) {
        this.elementEncoder = elementEncoder;
    }

    public static ListEncoder of(FieldEncoder elementEncoder) {
        return new ListEncoder(elementEncoder);
    }

    @Override
    public Object encode(Object value) {
        // A value that is not a collection passes through as is, while ListDecoder answers null
        // for one.
        if (!(value instanceof Collection)) {
            return value;
        }
        List<Object> out = new ArrayList<Object>(((Collection<?>) value).size());
        for (Object element : (Collection<?>) value) {
            out.add(element == null ? null : elementEncoder.encode(element));
        }
        return out;
    }
}
