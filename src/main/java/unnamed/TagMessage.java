/*
 * Holds a title, a name, a summary and a list of Integer tag ids; decode casts each value into the
 * field numbered 1 to 4 and ignores other numbers.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class TagMessage implements MsgPackDecodable {
    @FieldId(1)
    public String title;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public String summary;
    @FieldId(4)
    public List<Integer> tagIds;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.title = (String) value;
                break;
            case 2:
                this.name = (String) value;
                break;
            case 3:
                this.summary = (String) value;
                break;
            case 4:
                // Unchecked cast: the element types of the tag id list are not verified.
                this.tagIds = (List<Integer>) value;
                break;
        }
    }
}
