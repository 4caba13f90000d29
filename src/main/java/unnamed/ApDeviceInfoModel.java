/*
 * Holds one access point device's name, SSID, password, PSK key and type, filled in one field at a
 * time by decode as a reply is read, with each tag number matching the @FieldId on the field it
 * sets.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ApDeviceInfoModel implements MsgPackDecodable {
    @FieldId(1)
    public String name;

    @FieldId(2)
    public String ssid;

    @FieldId(3)
    public String password;

    @FieldId(4)
    public String pskKey;

    @FieldId(5)
    public Integer type;

    @Override
    public final void decode(int fieldId, Object value) {
        // Tags outside 1 to 5 are ignored, so unknown fields leave the object unchanged, while a
        // value of the wrong type for a known tag throws ClassCastException at the cast.
        switch (fieldId) {
            case 1:
                this.name = (String) value;
                return;
            case 2:
                this.ssid = (String) value;
                return;
            case 3:
                this.password = (String) value;
                return;
            case 4:
                this.pskKey = (String) value;
                return;
            case 5:
                this.type = (Integer) value;
                return;
            default:
                return;
        }
    }
}
