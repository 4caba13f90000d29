/*
 * Decodable model of a title, two string lists and a label, set by decode from field ids 1 to 4.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class TitledListModel implements MsgPackDecodable {
    @FieldId(1)
    public String title;
    @FieldId(2)
    public List<String> listA;
    @FieldId(3)
    public List<String> listB;
    @FieldId(4)
    public String label;

    /**
     * The lists are cast without checking their elements, so a list holding other types fails only
     * when an element is read as a String.
     */
    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.title = (String) value;
                return;
            case 2:
                this.listA = (List) value;
                return;
            case 3:
                this.listB = (List) value;
                return;
            case 4:
                this.label = (String) value;
                return;
            default:
                return;
        }
    }
}
