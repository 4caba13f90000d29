package unnamed;

import com.laiwang.idl.FieldId;

/**
 * One anchor as the back end sends it: field 1 is the user's id.
 */
public final class AnchorResponse implements MsgPackDecodable {

    @FieldId(1)
    public Long id;

    @Override
    public void decode(int fieldId, Object value) {
        if (fieldId == 1) {
            this.id = (Long) value;
        }
    }
}
