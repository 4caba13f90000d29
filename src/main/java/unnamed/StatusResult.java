/*
 * Decodable result with a success flag, a device count and a corp id, filled by decode from field
 * ids 1 to 3; unknown ids are ignored and wrong types fail the cast.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class StatusResult implements MsgPackDecodable {
    @FieldId(1)
    public Boolean success;
    @FieldId(2)
    public Integer deviceCount;
    @FieldId(3)
    public String corpId;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.success = (Boolean) value;
                return;
            case 2:
                this.deviceCount = (Integer) value;
                return;
            case 3:
                this.corpId = (String) value;
                return;
            default:
                return;
        }
    }
}
