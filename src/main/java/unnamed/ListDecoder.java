package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Decodes a list field element by element with the element's decoder; anything but a list gives
 * null.
 */
public class ListDecoder implements FieldDecoder {
    private final FieldDecoder elementDecoder;

    public ListDecoder(FieldDecoder elementDecoder) {
        this.elementDecoder = elementDecoder;
    }

    @Override
    public Object decode(Object value) {
        if (!(value instanceof Collection)) {
            return null;
        }
        List<Object> out = new ArrayList<Object>(((Collection<?>) value).size());
        for (Object element : (Collection<?>) value) {
            out.add(element == null ? null : elementDecoder.decode(element));
        }
        return out;
    }
}
