package unnamed;

import com.laiwang.idl.FieldId;

/**
 * The back end's answer to binding and activating a device: the device's id and user, and the
 * code and page that finish the activation.
 */
public final class DeviceActiveResult implements MsgPackDecodable {
    @FieldId(1)
    public Integer deviceId;
    @FieldId(2)
    public Long uid;
    @FieldId(3)
    public String activeCode;
    @FieldId(4)
    public String url;

    @Override
    public final void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                this.deviceId = (Integer) value;
                break;
            case 2:
                this.uid = (Long) value;
                break;
            case 3:
                this.activeCode = (String) value;
                break;
            case 4:
                this.url = (String) value;
                break;
        }
    }
}
