/*
 * Holds three Double index values that a decoder fills one field id at a time.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class DingIndexModel implements MsgPackDecodable {
    @FieldId(1)
    public Double idxTotal;

    @FieldId(2)
    public Double idxEfficiency;

    @FieldId(3)
    public Double idxCarbon;

    @Override
    public final void decode(int fieldId, Object value) {
        // Ids 1 to 3 set the field with the matching FieldId, and a null value leaves that field
        // null. A value that is not a Double fails the cast with ClassCastException.
        switch (fieldId) {
            case 1:
                this.idxTotal = (Double) value;
                return;
            case 2:
                this.idxEfficiency = (Double) value;
                return;
            case 3:
                this.idxCarbon = (Double) value;
                return;
            default:
                return;
        }
    }
}
