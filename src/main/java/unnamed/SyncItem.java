/*
 * Holds a name and an ArrayList of string tags, set by decode for field numbers 1 and 2.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.ArrayList;

public final class SyncItem implements MsgPackDecodable {
    @FieldId(1)
    public String name;
    @FieldId(2)
    public ArrayList<String> tags;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.name = (String) value;
                break;
            case 2:
                // Raw cast: element types are not checked.
                this.tags = (ArrayList) value;
                break;
        }
    }
}
