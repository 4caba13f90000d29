package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

/**
 * Both fields may be null, and total is not checked against the size of tags.
 */
public final class TagListModel implements MsgPackDecodable {
    @FieldId(2)
    public List<String> tags;
    @FieldId(1)
    public Integer total;

    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.total = (Integer) obj;
                return;
            case 2:
                this.tags = (List) obj;
                return;
            default:
                return;
        }
    }
}
