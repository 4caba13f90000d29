package unnamed;

import com.laiwang.idl.FieldId;

/** A pushed change of the user's organisations as the server sends it: when it happened. */
public class OrganizationChangeIdl implements MsgPackDecodable {
    @FieldId(1)
    public Long time;

    @Override
    public void decode(int index, Object value) {
        if (index == 1) {
            time = (Long) value;
        }
    }
}
