/*
 * Holds an id, a name, a time and a list of Long ids; decode casts each value into the field
 * matching its number and ignores other numbers.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class OrderRecord implements MsgPackDecodable {
    @FieldId(1)
    public Long id;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public Long time;
    @FieldId(4)
    public List<Long> ids;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.id = (Long) value;
                break;
            case 2:
                this.name = (String) value;
                break;
            case 3:
                this.time = (Long) value;
                break;
            case 4:
                // The list cast is unchecked, so element types are not verified here.
                this.ids = (List<Long>) value;
                break;
        }
    }
}
