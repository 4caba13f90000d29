/*
 * Holds a room id, a name and a device list set by decode from field-indexed values, with a
 * toString that includes each device.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class RoomOpenInfo implements MsgPackDecodable {

    @FieldId(1)
    public Long roomId;

    @FieldId(2)
    public String name;

    @FieldId(3)
    public List<DeviceOpenInfo> devices;

    @Override
    public final void decode(int idx, Object value) {
        switch (idx) {
            case 1:
                this.roomId = (Long) value;
                break;
            case 2:
                this.name = (String) value;
                break;
            case 3:
                // The raw List cast checks only that value is a List and not its elements. A wrong
                // element type fails only when an element is read as DeviceOpenInfo.
                this.devices = (List) value;
                break;
        }
    }

    @Override
    public final String toString() {
        // devices is printed through the list's own toString, which calls each element's toString;
        // a null list prints as null.
        return "RoomOpenInfo{"
                + "roomId=" + this.roomId
                + ", name='" + this.name + '\''
                + ", devices=" + this.devices
                + '}';
    }
}
