/*
 * Holds a decoded record of four strings, two lists of nested records and one nested record.
 * decode stores each value in the field whose FieldId matches the id and ignores any other id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class NestedListMessage implements MsgPackDecodable {
    @FieldId(1)
    public String first;
    @FieldId(2)
    public String second;
    @FieldId(3)
    public String third;
    @FieldId(4)
    public List<FiveStringMessage> items;
    @FieldId(5)
    public String label;
    @FieldId(6)
    public List<FourStringMessage> details;
    @FieldId(7)
    public ThreeStringDetailMessage detail;

    @Override
    public void decode(int id, Object value) {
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
                // The cast checks only that value is a List. Element types are erased, so a list
                // holding other objects fails later, when an element is read as FiveStringMessage.
                this.items = ((List<FiveStringMessage>) value);
                return;
            case 5:
                this.label = ((String) value);
                return;
            case 6:
                this.details = ((List<FourStringMessage>) value);
                return;
            case 7:
                this.detail = ((ThreeStringDetailMessage) value);
        }
    }
}
