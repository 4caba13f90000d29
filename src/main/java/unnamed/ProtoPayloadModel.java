/*
 * Holds a count, a flag, a version and a raw byte payload, set by decode from field-indexed
 * values.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ProtoPayloadModel implements MsgPackDecodable {

    @FieldId(1)
    public Integer count;

    @FieldId(2)
    public Boolean enabled;

    @FieldId(3)
    public Integer version;

    @FieldId(4)
    public byte[] payload;

    @Override
    public void decode(int idx, Object value) {
        // Each value must already have the field's exact boxed type, or be a byte[] for index 4,
        // or the cast throws ClassCastException. Unknown indices reach the default branch and are
        // ignored.
        switch (idx) {
            case 1:
                this.count = (Integer) value;
                break;
            case 2:
                this.enabled = (Boolean) value;
                break;
            case 3:
                this.version = (Integer) value;
                break;
            case 4:
                this.payload = (byte[]) value;
                break;
            default:
                break;
        }
    }
}
