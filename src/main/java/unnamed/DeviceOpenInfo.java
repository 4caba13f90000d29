/*
 * Decodes a device id, a service id and a Long named devName from tagged values. toString prints
 * all three for logs and shows null for any field never decoded.
 */
package unnamed;

import com.laiwang.idl.FieldId;
import com.pnf.dex2jar2;

public final class DeviceOpenInfo implements MsgPackDecodable {
    @FieldId(1)
    public Long deviceId;
    @FieldId(2)
    public Integer devServId;
    @FieldId(3)
    public Long devName;

    @Override
    public final void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                this.deviceId = (Long) value;
                break;
            case 2:
                this.devServId = (Integer) value;
                break;
            case 3:
                // devName is cast to Long, so a string value for tag 3 throws ClassCastException.
                this.devName = (Long) value;
                break;
        }
    }

    @Override
    public final String toString() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        return "DeviceOpenInfo{" + "deviceId=" + deviceId + ", devServId=" + devServId + ", devName=" + devName + '}';
    }
}
