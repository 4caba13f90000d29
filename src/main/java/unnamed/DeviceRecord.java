/*
 * Decodes a device record of type, name, count and a Long time. Each decode call fills the field
 * for its tag, and other tags are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class DeviceRecord implements MsgPackDecodable {
    @FieldId(1)
    public Integer type;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public Integer count;
    @FieldId(4)
    public Long time;

    @Override
    public final void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                this.type = (Integer) value;
                break;
            case 2:
                this.name = (String) value;
                break;
            case 3:
                this.count = (Integer) value;
                break;
            case 4:
                this.time = (Long) value;
                break;
        }
    }
}
