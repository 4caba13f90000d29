package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Asks the back end whether a device is bound: which way to look it up, and the device's ids and
 * type.
 */
public final class BindStatusRequest implements MsgPackDecodable {
    @FieldId(1)
    public Integer queryType;
    @FieldId(2)
    public Long deviceId;
    @FieldId(3)
    public Integer serviceId;
    @FieldId(4)
    public String deviceType;

    @Override
    public final void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                this.queryType = (Integer) value;
                break;
            case 2:
                this.deviceId = (Long) value;
                break;
            case 3:
                this.serviceId = (Integer) value;
                break;
            case 4:
                this.deviceType = (String) value;
                break;
        }
    }
}
