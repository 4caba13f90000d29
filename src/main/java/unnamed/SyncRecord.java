/*
 * Holds a name, an owner id, a time and a list of Long member ids, filled one field at a time by
 * decode.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class SyncRecord implements MsgPackDecodable {
    @FieldId(1)
    public String name;
    @FieldId(2)
    public Long ownerId;
    @FieldId(3)
    public Long time;
    @FieldId(4)
    public List<Long> memberIds;

    @Override
    public final void decode(int fieldId, Object value) {
        // Field numbers outside 1 to 4 are ignored, and the cast does not type-check the list
        // contents.
        switch (fieldId) {
            case 1:
                this.name = (String) value;
                break;
            case 2:
                this.ownerId = (Long) value;
                break;
            case 3:
                this.time = (Long) value;
                break;
            case 4:
                this.memberIds = (List<Long>) value;
                break;
        }
    }
}
