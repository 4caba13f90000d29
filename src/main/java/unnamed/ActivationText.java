/*
 * Holds three string fields decoded from a tagged message. decode takes one tag and its value at a
 * time and stores the value in the field with the matching @FieldId, and it ignores tags other
 * than 1 to 3.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ActivationText implements MsgPackDecodable {
    @FieldId(1)
    public String mac;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public String desc;

    @Override
    public final void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                this.mac = (String) value;
                break;
            case 2:
                this.name = (String) value;
                break;
            case 3:
                this.desc = (String) value;
                break;
        }
    }
}
