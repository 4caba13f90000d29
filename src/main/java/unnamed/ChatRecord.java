/*
 * Holds one record with six boxed fields; decode takes a field number matching a @FieldId
 * annotation plus a value, and casts the value into that field.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ChatRecord implements MsgPackDecodable {
    @FieldId(1)
    public Long id;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public String avatar;
    @FieldId(4)
    public Boolean flag;
    @FieldId(5)
    public Long time;
    @FieldId(6)
    public String text;

    @Override
    public final void decode(int i, Object obj) {
        // Unknown field numbers fall through the switch and are ignored, so extra fields leave the
        // object unchanged, while a value of the wrong type throws ClassCastException.
        switch (i) {
            case 1:
                this.id = (Long) obj;
                break;
            case 2:
                this.name = (String) obj;
                break;
            case 3:
                this.avatar = (String) obj;
                break;
            case 4:
                this.flag = (Boolean) obj;
                break;
            case 5:
                this.time = (Long) obj;
                break;
            case 6:
                this.text = (String) obj;
                break;
        }
    }
}
