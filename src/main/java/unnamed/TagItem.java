/*
 * Holds a tag's key, text and color strings; decode sets them for indices 1, 2 and 3 and ignores
 * any other index.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class TagItem implements MsgPackDecodable {
    @FieldId(3)
    public String color;
    @FieldId(1)
    public String key;
    @FieldId(2)
    public String text;

    @Override
    final public void decode(final int index, final Object value) {
        switch (index) {
            case 1:
                key = (String) value;
                break;
            case 2:
                text = (String) value;
                break;
            case 3:
                color = (String) value;
                break;
        }
    }
}
