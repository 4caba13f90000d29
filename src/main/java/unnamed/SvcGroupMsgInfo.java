/*
 * Decoded message reference giving a message id, group id and group name, set by decode from
 * fields 1, 2 and 3; any other field number leaves the object unchanged.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class SvcGroupMsgInfo implements MsgPackDecodable
{

    @FieldId(1)
    public Long msgId;
    @FieldId(2)
    public String groupId;
    @FieldId(3)
    public String groupName;

    @Override
    public void decode(int fieldId, Object value)
    {
        switch(fieldId)
        {
        default:
            return;

        case 1: // '\001'
            msgId = (Long)value;
            return;

        case 2: // '\002'
            groupId = (String)value;
            break;

        case 3: // '\003'
            groupName = (String)value;
            break;
        }
    }
}
