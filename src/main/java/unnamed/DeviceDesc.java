/*
 * Decodes a device description of a name, an integer type and a text. Each decode call fills the
 * field for its tag and ignores other tags.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class DeviceDesc implements MsgPackDecodable {
    @FieldId(1)
    public String name;
    @FieldId(2)
    public Integer type;
    @FieldId(3)
    public String desc;

    @Override
    public final void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                this.name = (String) value;
                break;
            case 2:
                this.type = (Integer) value;
                break;
            case 3:
                this.desc = (String) value;
                break;
        }
    }
}
