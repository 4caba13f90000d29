/*
 * Holds a timed message with start and end times, a title, content and two int codes, filled by
 * decode from boxed values keyed by field number.
 */
package unnamed;

import com.laiwang.idl.FieldId;
import com.pnf.dex2jar5;

public final class MessageInfo implements MsgPackDecodable {
    @FieldId(1)
    public long startTime;
    @FieldId(2)
    public long endTime;
    @FieldId(3)
    public String title;
    @FieldId(4)
    public String content;
    @FieldId(5)
    public int level;
    @FieldId(6)
    public int kind;

    @Override
    public final void decode(int fieldId, Object value) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        switch (fieldId) {
            case 1:
                // Primitive fields are unboxed, so a null value for field 1, 2, 5 or 6 throws
                // NullPointerException instead of leaving the default 0.
                this.startTime = ((Long) value).longValue();
                return;
            case 2:
                this.endTime = ((Long) value).longValue();
                return;
            case 3:
                this.title = (String) value;
                return;
            case 4:
                this.content = (String) value;
                return;
            case 5:
                this.level = ((Integer) value).intValue();
                return;
            case 6:
                this.kind = ((Integer) value).intValue();
                return;
            // Unknown field numbers return without any change.
            default:
                return;
        }
    }
}
