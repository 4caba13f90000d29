/*
 * Wraps a single Long time, set by decode under field id 1; PostContent keeps one as shareInfo.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class Timestamp implements MsgPackDecodable {
    @FieldId(1)
    public Long time;

    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.time = (Long) value;
                return;
            default:
                return;
        }
    }
}
