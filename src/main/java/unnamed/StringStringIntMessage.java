/*
 * Holds two strings and an Integer filled by decode. It routes each value to the field whose
 * FieldId matches the id; ids outside 1 to 3 change nothing.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class StringStringIntMessage implements MsgPackDecodable {
    @FieldId(1)
    public String firstValue;
    @FieldId(2)
    public String secondValue;
    @FieldId(3)
    public Integer count;

    @Override
    public void decode(int id, Object value) {
        switch (id) {
            case 1:
                this.firstValue = (String) value;
                return;
            case 2:
                this.secondValue = (String) value;
                return;
            case 3:
                this.count = ((Integer) value);
        }
    }
}
