/*
 * Decodable message holding one integer under field 1; decode stores id 1 and ignores every other
 * id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class IdentifyCode implements MsgPackDecodable {
    @FieldId(1)
    public Integer value;

    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.value = (Integer) obj;
                return;
            default:
                return;
        }
    }
}
