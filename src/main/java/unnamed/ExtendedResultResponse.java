/*
 * Holds a decoded reply made of a result code, a message and a string map, filled one field at a
 * time through decode.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.Map;

public final class ExtendedResultResponse implements MsgPackDecodable {
    @FieldId(1)
    public Integer resultCode;
    @FieldId(2)
    public String message;
    @FieldId(3)
    public Map<String, String> extras;

    @Override
    public final void decode(int index, Object value) {
        // Each case index matches its field's FieldId, and an unknown index is ignored; a value of
        // the wrong class throws ClassCastException.
        switch (index) {
            case 1:
                this.resultCode = (Integer) value;
                break;
            case 2:
                this.message = (String) value;
                break;
            case 3:
                this.extras = (Map<String, String>) value;
                break;
            default:
                break;
        }
    }
}
