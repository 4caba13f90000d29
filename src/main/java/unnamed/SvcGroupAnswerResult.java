/*
 * Decoded answer reply holding a version number and the list of answer items, filled by decode
 * from fields 1 and 2; any other field number is ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class SvcGroupAnswerResult implements MsgPackDecodable
{

    @FieldId(1)
    public Long version;
    @FieldId(2)
    public List<SvcGroupAnswerItem> answers;

    @Override
    public void decode(int fieldId, Object value)
    {
        switch(fieldId)
        {
        default:
            return;

        case 1: // '\001'
            version = (Long)value;
            return;

        case 2: // '\002'
            answers = (List)value;
            break;
        }
    }
}
