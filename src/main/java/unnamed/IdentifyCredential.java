/*
 * Decodable credential whose ids 1 to 3 fill mobile, temp code and factor. Other ids are skipped
 * without error, and a value of the wrong type throws ClassCastException at its cast.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class IdentifyCredential implements MsgPackDecodable {
    @FieldId(1)
    public String mobile;
    @FieldId(2)
    public String tmpCode;
    @FieldId(3)
    public String factor;

    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.mobile = (String) obj;
                return;
            case 2:
                this.tmpCode = (String) obj;
                return;
            case 3:
                this.factor = (String) obj;
                return;
            default:
                return;
        }
    }
}
