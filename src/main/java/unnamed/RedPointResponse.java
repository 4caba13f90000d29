package unnamed;

import com.laiwang.idl.FieldId;

/**
 * The live module's red-point state as the back end sends it: field 1 the count.
 */
public final class RedPointResponse implements MsgPackDecodable {

    @FieldId(1)
    public Integer redPointCount;

    @Override
    public void decode(int fieldId, Object value) {
        if (fieldId == 1) {
            this.redPointCount = (Integer) value;
        }
    }
}
