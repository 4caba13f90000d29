/*
 * Decodes a uid, a name and an integer type by FieldId; ids other than 1 to 3 are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class RedPacketItem implements MsgPackDecodable {
    @FieldId(1)
    public Long uid;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public Integer type;

    @Override
    public final void decode(int fieldId, Object value) {
        switch(fieldId) {
            case 1:
                this.uid = (Long)value;
                return;
            case 2:
                this.name = (String)value;
                return;
            // Falling into the empty default is harmless: it only ends the switch.
            case 3:
                this.type = (Integer)value;
            default:
        }
    }
}
