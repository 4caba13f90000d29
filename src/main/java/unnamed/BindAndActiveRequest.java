/*
 * Holds the same eight tagged fields as BindAndActiveModel, filled one tag per decode call. An
 * unknown tag leaves every field unchanged, and a value of the wrong type for its tag throws
 * ClassCastException.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class BindAndActiveRequest implements MsgPackDecodable {
    @FieldId(1)
    public String corpId;
    @FieldId(2)
    public String deviceType;
    @FieldId(3)
    public byte[] activeInfo;
    @FieldId(4)
    public String desc;
    @FieldId(5)
    public String nick;
    @FieldId(6)
    public Integer devServId;
    @FieldId(7)
    public Long orgId;
    @FieldId(8)
    public String deviceMac;

    @Override
    public final void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                this.corpId = (String) value;
                break;
            case 2:
                this.deviceType = (String) value;
                break;
            case 3:
                // The array is stored by reference, so later changes to it by the caller show
                // through here.
                this.activeInfo = (byte[]) value;
                break;
            case 4:
                this.desc = (String) value;
                break;
            case 5:
                this.nick = (String) value;
                break;
            case 6:
                this.devServId = (Integer) value;
                break;
            case 7:
                this.orgId = (Long) value;
                break;
            case 8:
                this.deviceMac = (String) value;
                break;
        }
    }
}
