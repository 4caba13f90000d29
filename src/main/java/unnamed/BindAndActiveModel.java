/*
 * Carries the eight decoded fields of a bind-and-activate message. decode stores each tagged value
 * in the field with the matching @FieldId and ignores unknown tags, and toString writes out all
 * fields for logs.
 */
package unnamed;

import com.laiwang.idl.FieldId;
import com.pnf.dex2jar2;

import java.util.Arrays;

public final class BindAndActiveModel implements MsgPackDecodable {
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
                // The decoded byte array is kept as given; no copy is made here.
                this.activeInfo = (byte[]) value;
                break;
            case 4:
                this.desc = (String) value;
                break;
            case 5:
                this.nick = (String) value;
                break;
            case 6:
                // Tags 6 and 7 are cast to Integer and Long, so a value decoded as another numeric
                // type throws ClassCastException.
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

    @Override
    public final String toString() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        final StringBuilder sb = new StringBuilder("BindAndActiveModel{");
        sb.append("corpId='").append(corpId).append('\'');
        sb.append(", deviceType='").append(deviceType).append('\'');
        // Arrays.toString prints the bytes as a bracketed list, or "null" for a null array.
        sb.append(", activeInfo=").append(Arrays.toString(activeInfo));
        sb.append(", desc='").append(desc).append('\'');
        sb.append(", nick='").append(nick).append('\'');
        // The labels here are devServid and orgid, which differ in case from the field names.
        sb.append(", devServid=").append(devServId);
        sb.append(", orgid=").append(orgId);
        sb.append(", deviceMac='").append(deviceMac).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
