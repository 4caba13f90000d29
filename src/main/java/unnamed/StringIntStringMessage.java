/*
 * Holds a string, an Integer and a string filled by decode. It routes each value to the field with
 * the matching FieldId and ignores any other id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class StringIntStringMessage implements MsgPackDecodable {
    @FieldId(1)
    public String first;
    @FieldId(2)
    public Integer count;
    @FieldId(3)
    public String third;

    @Override
    public void decode(int id, Object value) {
        switch (id) {
            case 1:
                this.first = (String) value;
                return;
            case 2:
                this.count = ((Integer) value);
                return;
            case 3:
                this.third = ((String) value);
        }
    }
}
