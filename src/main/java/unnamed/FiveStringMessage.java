/*
 * Holds five strings filled by decode. It stores each value in the field whose FieldId equals the
 * given id, so ids 1 to 5 map to first through fifth in order.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class FiveStringMessage implements MsgPackDecodable {
    @FieldId(1)
    public String first;
    @FieldId(2)
    public String second;
    @FieldId(3)
    public String third;
    @FieldId(4)
    public String fourth;
    @FieldId(5)
    public String fifth;

    @Override
    public void decode(int id, Object value) {
        // Unknown ids are ignored, and a value that is not a String throws ClassCastException.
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
                return;
            case 5:
                this.fifth = ((String) value);
        }
    }
}
