/*
 * Holds an integer type, a name, a title and a list of Long member ids; decode casts each value
 * into the field for its number 1 to 4.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class RoomRecord implements MsgPackDecodable {
    @FieldId(1)
    public Integer type;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public String title;
    @FieldId(4)
    public List<Long> members;

    @Override
    public final void decode(int fieldId, Object value) {
        // Any other field number is ignored, leaving the object unchanged.
        switch (fieldId) {
            case 1:
                this.type = (Integer) value;
                break;
            case 2:
                this.name = (String) value;
                break;
            case 3:
                this.title = (String) value;
                break;
            case 4:
                this.members = (List<Long>) value;
                break;
        }
    }
}
