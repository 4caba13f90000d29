/*
 * Decodes a device bind request of six tagged fields, one tag per decode call; unknown tags are
 * skipped and leave the fields unchanged.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.Map;

public final class DeviceBindRequest implements MsgPackDecodable {
    @FieldId(1)
    public Long id;
    @FieldId(2)
    public Integer type;
    @FieldId(3)
    public String name;
    @FieldId(4)
    public String description;
    @FieldId(5)
    public Map<String, String> extras;
    @FieldId(6)
    public Integer status;

    @Override
    public final void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                this.id = (Long) value;
                break;
            case 2:
                this.type = (Integer) value;
                break;
            case 3:
                this.name = (String) value;
                break;
            case 4:
                this.description = (String) value;
                break;
            case 5:
                // The map is cast without checking its key or value types, so a non-string entry
                // fails only when it is read as a String.
                this.extras = (Map<String, String>) value;
                break;
            case 6:
                this.status = (Integer) value;
                break;
        }
    }
}
