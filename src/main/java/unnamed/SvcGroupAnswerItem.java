/*
 * One answer entry inside a service-group answer result, decoded by field number: decode stores
 * fields 1 through 6 into content, type, url, title, label and iconUrl respectively.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class SvcGroupAnswerItem implements MsgPackDecodable
{

    @FieldId(1)
    public String content;
    @FieldId(2)
    public Integer type;
    @FieldId(3)
    public String url;
    @FieldId(4)
    public String title;
    @FieldId(5)
    public String label;
    @FieldId(6)
    public String iconUrl;

    @Override
    public void decode(int fieldId, Object value)
    {
        // Field numbers outside 1 to 6 are ignored and leave the item unchanged; a value of an
        // unexpected type throws ClassCastException.
        switch(fieldId)
        {
        default:
            return;

        case 1: // '\001'
            content = (String)value;
            return;

        case 2: // '\002'
            type = (Integer)value;
            return;

        case 3: // '\003'
            url = (String)value;
            return;

        case 4: // '\004'
            title = (String)value;
            return;

        case 5: // '\005'
            label = (String)value;
            return;

        case 6: // '\006'
            iconUrl = (String)value;
            break;
        }
    }
}
