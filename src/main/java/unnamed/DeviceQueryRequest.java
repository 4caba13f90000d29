/*
 * Decodes a device query request: a Long id, an integer type, two strings and a string map. Each
 * decode call sets the field for its tag, and tags beyond 5 are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.Map;

public final class DeviceQueryRequest implements MsgPackDecodable {
    @FieldId(1)
    public Long id;
    @FieldId(2)
    public Integer type;
    @FieldId(3)
    public String name;
    @FieldId(4)
    public String desc;
    @FieldId(5)
    public Map<String, String> extras;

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
                this.desc = (String) value;
                break;
            case 5:
                this.extras = (Map<String, String>) value;
                break;
        }
    }
}
