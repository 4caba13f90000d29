/*
 * Holds a name, an untyped item list and a count; decode casts each value by field number 1 to 3
 * and leaves the object unchanged for any other number.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class ListPayload2 implements MsgPackDecodable {
    @FieldId(1)
    public String name;
    @FieldId(2)
    public List<Object> items;
    @FieldId(3)
    public Integer count;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.name = (String) value;
                break;
            case 2:
                this.items = (List<Object>) value;
                break;
            case 3:
                this.count = (Integer) value;
                break;
        }
    }
}
