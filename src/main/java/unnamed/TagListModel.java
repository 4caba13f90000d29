/*
 * Holds a total and a list of tag strings, filled by decode from ids 1 and 2.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class TagListModel implements MsgPackDecodable {
    @FieldId(2)
    public List<String> tags;
    @FieldId(1)
    public Integer total;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.total = (Integer) value;
                return;
            case 2:
                this.tags = (List) value;
                return;
            default:
                return;
        }
    }
}
