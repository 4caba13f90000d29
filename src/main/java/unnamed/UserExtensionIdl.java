package unnamed;

import com.laiwang.idl.FieldId;

/** A pushed change of the user's extension data (JSON) as the server sends it. */
public class UserExtensionIdl implements MsgPackDecodable {
    @FieldId(1)
    public String extension;

    @Override
    public void decode(int index, Object value) {
        if (index == 1) {
            extension = (String) value;
        }
    }
}
