package unnamed;

import com.laiwang.idl.FieldId;

/** A pushed red dot as the server sends it: its kind, its text and its version. */
public class RedDotIdl implements MsgPackDecodable {
    @FieldId(1)
    public Long type;
    @FieldId(2)
    public String message;
    @FieldId(3)
    public Long version;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                type = (Long) value;
                break;
            case 2:
                message = (String) value;
                break;
            case 3:
                version = (Long) value;
                break;
            default:
                break;
        }
    }
}
