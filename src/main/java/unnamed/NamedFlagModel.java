/*
 * Decodable pair of a name and a Boolean enabled flag, set from field ids 1 and 2.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class NamedFlagModel implements MsgPackDecodable {
    @FieldId(1)
    public String name;
    @FieldId(2)
    public Boolean enabled;

    /**
     * enabled stays null, not false, until id 2 is decoded.
     */
    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.name = (String) value;
                return;
            case 2:
                this.enabled = (Boolean) value;
                return;
            default:
                return;
        }
    }
}
