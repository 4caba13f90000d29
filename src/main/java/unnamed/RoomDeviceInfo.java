/*
 * Describes one device with an id, type, name, service id and a params string, set by decode from
 * field-indexed values.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class RoomDeviceInfo implements MsgPackDecodable {

    @FieldId(1)
    public Long deviceId;

    @FieldId(2)
    public Integer deviceType;

    @FieldId(3)
    public String deviceName;

    @FieldId(4)
    public Integer devServId;

    @FieldId(5)
    public String params;

    @Override
    public final void decode(int idx, Object value) {
        // Indices map one to one to the @FieldId values. deviceId needs a Long and the integer
        // fields an Integer, since the casts do not convert between boxed types. Unknown indices
        // are ignored.
        switch (idx) {
            case 1:
                this.deviceId = (Long) value;
                break;
            case 2:
                this.deviceType = (Integer) value;
                break;
            case 3:
                this.deviceName = (String) value;
                break;
            case 4:
                this.devServId = (Integer) value;
                break;
            case 5:
                this.params = (String) value;
                break;
        }
    }
}
