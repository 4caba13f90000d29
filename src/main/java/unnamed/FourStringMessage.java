/*
 * Holds four strings filled by decode. It puts each value into the field whose FieldId equals the
 * id, with ids 1 to 4 mapping to first through fourth.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class FourStringMessage implements MsgPackDecodable {
    @FieldId(1)
    public String first;
    @FieldId(2)
    public String second;
    @FieldId(3)
    public String third;
    @FieldId(4)
    public String fourth;

    @Override
    public void decode(int id, Object value) {
        // Any other id leaves every field unchanged.
        switch (id) {
            case 1:
                this.first = ((String) value);
                return;
            case 2:
                this.second = ((String) value);
                return;
            case 3:
                this.third = ((String) value);
                return;
            case 4:
                this.fourth = ((String) value);
        }
    }
}
