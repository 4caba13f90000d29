/*
 * Decodes six fields of device binding details. decode is called once per tag and casts the value
 * to the field's type, so type, servId and status need Integer values and orgId a Long. Other tags
 * are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class DeviceBindInfo implements MsgPackDecodable {
    @FieldId(1)
    public Integer type;
    @FieldId(2)
    public Integer servId;
    @FieldId(3)
    public Long orgId;
    @FieldId(4)
    public Integer status;
    @FieldId(5)
    public String name;
    @FieldId(6)
    public String desc;

    @Override
    public final void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                this.type = (Integer) value;
                break;
            case 2:
                this.servId = (Integer) value;
                break;
            case 3:
                this.orgId = (Long) value;
                break;
            case 4:
                this.status = (Integer) value;
                break;
            case 5:
                this.name = (String) value;
                break;
            case 6:
                this.desc = (String) value;
                break;
        }
    }
}
