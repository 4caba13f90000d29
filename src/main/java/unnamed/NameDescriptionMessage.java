/*
 * Holds a name and a description decoded from ids 1 and 2. decode returns right after each
 * assignment and drops any other id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class NameDescriptionMessage implements MsgPackDecodable {
    @FieldId(1)
    public String name;

    @FieldId(2)
    public String description;


    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.name = (String)value;
                return;
            case 2:
                this.description = (String)value;
                return;
            default:
                return;
        }
    }
}
