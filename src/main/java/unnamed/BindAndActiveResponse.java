/*
 * Holds the reply type of the bindAndActive task in DeviceNpcWrapper: a status, a device id, a
 * result type, a message and string extras. Values arrive through decode, one field id at a time,
 * and land in the public field with the matching FieldId.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.Map;

public final class BindAndActiveResponse implements MsgPackDecodable {
    @FieldId(1)
    public ResponseStatus status;
    @FieldId(2)
    public Long deviceId;
    @FieldId(3)
    public Integer resultType;
    @FieldId(4)
    public String message;
    @FieldId(5)
    public Map<String, String> extras;

    /**
     * Unknown ids fall through to default and are dropped, and a value of the wrong type fails the
     * cast.
     */
    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.status = (ResponseStatus) obj;
                return;
            case 2:
                this.deviceId = (Long) obj;
                return;
            case 3:
                this.resultType = (Integer) obj;
                return;
            case 4:
                this.message = (String) obj;
                return;
            case 5:
                this.extras = (Map) obj;
                return;
            default:
                return;
        }
    }
}
