/*
 * Receives decoded fields one at a time: indexes 1, 2 and 3 fill label, summary and extra as
 * strings, and any other index is silently ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class LabelSummaryExtra implements MsgPackDecodable {
    @FieldId(1)
    public String label;
    @FieldId(2)
    public String summary;
    @FieldId(3)
    public String extra;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                // A value that is not a String throws ClassCastException; null is stored as null.
                label = (String)value;
                break;
            case 2:
                summary = (String)value;
                break;
            case 3:
                extra = (String)value;
                break;
        }
    }
}
