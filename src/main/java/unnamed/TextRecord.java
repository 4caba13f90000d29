/*
 * Holds one decoded text string; decode stores the value for field id 1 and ignores every other
 * id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class TextRecord implements MsgPackDecodable {

    @FieldId(1) public String text;

    @Override
    public final void decode(final int fieldId, final Object value) {
        switch (fieldId) {
            case 1:
                this.text = (String) value;
                break;
            default:
                break;
        }
    }
}
