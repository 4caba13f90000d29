/*
 * Decodes a second record shape with integer id, type, count, flag and status plus a Long orgId.
 * Each decode call fills the field for its tag, and an unknown tag leaves every field unchanged.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class DeviceRecord2 implements MsgPackDecodable {
    @FieldId(1)
    public Integer id;
    @FieldId(2)
    public Integer type;
    @FieldId(3)
    public Integer count;
    @FieldId(4)
    public Long orgId;
    @FieldId(5)
    public Integer flag;
    @FieldId(6)
    public Integer status;

    @Override
    public final void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                this.id = (Integer) value;
                break;
            case 2:
                this.type = (Integer) value;
                break;
            case 3:
                this.count = (Integer) value;
                break;
            case 4:
                this.orgId = (Long) value;
                break;
            case 5:
                this.flag = (Integer) value;
                break;
            case 6:
                this.status = (Integer) value;
                break;
        }
    }
}
