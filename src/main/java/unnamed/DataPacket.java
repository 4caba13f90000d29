/*
 * Decodes a named byte payload with an integer type. decode stores tags 1, 2 and 3 in name,
 * payload and type, and ignores other tags.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class DataPacket implements MsgPackDecodable {
    @FieldId(1)
    public String name;
    @FieldId(2)
    public byte[] payload;
    @FieldId(3)
    public Integer type;

    @Override
    public final void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                this.name = (String) value;
                break;
            case 2:
                this.payload = (byte[]) value;
                break;
            case 3:
                this.type = (Integer) value;
                break;
        }
    }
}
