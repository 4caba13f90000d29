/*
 * Reply record filled by decode, which receives each numbered field and casts its value into the
 * member with the matching FieldId. Unknown field numbers are ignored, and a value of the wrong
 * type throws ClassCastException.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class DecodeMsgInfoRequest implements MsgPackDecodable
{

    @FieldId(1)
    public String encryptedCid;
    @FieldId(2)
    public Long msgId;
    @FieldId(3)
    public Long createAt;

    @Override
    public void decode(int i, Object obj)
    {
        switch(i)
        {
        default:
            return;

        case 1: // '\001'
            encryptedCid = (String)obj;
            return;

        case 2: // '\002'
            msgId = (Long)obj;
            return;

        case 3: // '\003'
            createAt = (Long)obj;
            break;
        }
    }
}
