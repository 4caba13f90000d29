/*
 * Decodable name/value pair of two Strings, filled by decode from field ids 1 and 2.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class NameValueModel implements MsgPackDecodable {
    @FieldId(1)
    public String name;
    @FieldId(2)
    public String value;

    /**
     * Ids other than 1 and 2 are ignored, so both fields stay null if neither arrives.
     */
    @Override
    public final void decode(int fieldId, Object fieldValue) {
        switch (fieldId) {
            case 1:
                this.name = (String) fieldValue;
                return;
            case 2:
                this.value = (String) fieldValue;
                return;
            default:
                return;
        }
    }
}
