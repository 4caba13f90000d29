/*
 * Stores decoded fields 1 to 3 as the label, summary and extra strings; any other index leaves the
 * object untouched.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class LabelSummaryExtra3 implements MsgPackDecodable {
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
                // A null value is kept as null; any other non-String type throws here.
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
