/*
 * Decodes six device detail fields keyed by tag. id and mac are strings while type and count are
 * Integer, so each tag must carry the matching value type or decode throws ClassCastException;
 * tags outside 1 to 6 are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class DeviceDetail implements MsgPackDecodable {
    @FieldId(1)
    public String id;
    @FieldId(2)
    public Integer type;
    @FieldId(3)
    public Integer count;
    @FieldId(4)
    public String name;
    @FieldId(5)
    public String nick;
    @FieldId(6)
    public String mac;

    @Override
    public final void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                this.id = (String) value;
                break;
            case 2:
                this.type = (Integer) value;
                break;
            case 3:
                this.count = (Integer) value;
                break;
            case 4:
                this.name = (String) value;
                break;
            case 5:
                this.nick = (String) value;
                break;
            case 6:
                this.mac = (String) value;
                break;
        }
    }
}
