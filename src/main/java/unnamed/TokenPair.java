package unnamed;

import com.laiwang.idl.FieldId;

/**
 * A pair of strings. Decode ignores any field id other than 1 and 2.
 */
public final class TokenPair implements MsgPackDecodable {
    @FieldId(1)
    public String key;
    @FieldId(2)
    public String value;

    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.key = (String) obj;
                return;
            case 2:
                this.value = (String) obj;
                return;
            default:
                return;
        }
    }
}
