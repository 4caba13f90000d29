/*
 * Names the app a post came from, with its name, icon, id and URL, set by decode under field ids 1
 * to 4; Post decodes it as field 26 but toSNPost does not read it.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class Source implements MsgPackDecodable {
    @FieldId(1)
    public String appName;
    @FieldId(2)
    public String appIcon;
    @FieldId(3)
    public Long appId;
    @FieldId(4)
    public String appUrl;

    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.appName = (String) value;
                return;
            case 2:
                this.appIcon = (String) value;
                return;
            case 3:
                this.appId = (Long) value;
                return;
            case 4:
                this.appUrl = (String) value;
                return;
            default:
                return;
        }
    }
}
