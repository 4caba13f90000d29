/*
 * Reply carrying a PSK with its MAC and version string, decoded from tags 1 to 3 with unknown tags
 * ignored; ApDeviceService.getPsk stores only psk.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class UserPskModel implements MsgPackDecodable {
    @FieldId(1)
    public String psk;

    @FieldId(2)
    public String mac;

    @FieldId(3)
    public String pskVersion;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.psk = (String) value;
                return;
            case 2:
                this.mac = (String) value;
                return;
            case 3:
                this.pskVersion = (String) value;
                return;
            default:
                return;
        }
    }
}
