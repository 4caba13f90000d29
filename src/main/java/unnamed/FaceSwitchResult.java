/*
 * Decoded reply with an enabled flag as field 1 and a reason text as field 2; decode ignores any
 * other field index, and a value of the wrong type throws ClassCastException.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class FaceSwitchResult implements MsgPackDecodable {
    @FieldId(1)
    public Boolean enabled;
    @FieldId(2)
    public String reason;

    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                enabled = (Boolean)obj;
                break;
            case 2:
                reason = (String)obj;
                break;
        }
    }
}
