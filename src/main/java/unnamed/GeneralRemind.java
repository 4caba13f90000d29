/*
 * Holds a remind pushed for a ding and fills its fields from a decoded message one field index at
 * a time, where indexes 1 to 6 match the FieldId annotations.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/** A pushed remind about a ding, shown with its title, text and action. */
public class GeneralRemind implements MsgPackDecodable {
    @FieldId(1)
    public Long dingId;
    @FieldId(2)
    public Integer type;
    @FieldId(3)
    public String title;
    @FieldId(4)
    public String content;
    @FieldId(5)
    public String actText;
    @FieldId(6)
    public String actUrl;

    @Override
    public void decode(int index, Object value) {
        // Each value is cast to its field's type, so a value of another type throws
        // ClassCastException. An unknown index is ignored and leaves the fields as they were.
        switch (index) {
            case 1:
                dingId = (Long) value;
                break;
            case 2:
                type = (Integer) value;
                break;
            case 3:
                title = (String) value;
                break;
            case 4:
                content = (String) value;
                break;
            case 5:
                actText = (String) value;
                break;
            case 6:
                actUrl = (String) value;
                break;
            default:
                break;
        }
    }
}
