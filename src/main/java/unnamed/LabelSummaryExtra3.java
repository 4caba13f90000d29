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
    public final void decode(int i, Object obj) {
        // Field ids 1 to 3 follow the @FieldId tags. Other ids are skipped, and non-String values
        // throw ClassCastException.
        switch (i) {
            case 1:
                label = (String)obj;
                break;
            case 2:
                summary = (String)obj;
                break;
            case 3:
                extra = (String)obj;
                break;
        }
    }
}
