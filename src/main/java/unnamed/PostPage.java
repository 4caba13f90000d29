/*
 * Holds one page of the feed: its index, size, total count and the feed groups on it, each set by
 * decode under field ids 1 to 4.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class PostPage implements MsgPackDecodable {
    @FieldId(1)
    public Integer pageIndex;
    @FieldId(2)
    public Integer pageSize;
    @FieldId(3)
    public Integer totalCount;
    @FieldId(4)
    public List<FeedGroup> groups;

    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.pageIndex = (Integer) value;
                return;
            case 2:
                this.pageSize = (Integer) value;
                return;
            case 3:
                this.totalCount = (Integer) value;
                return;
            case 4:
                // Each group carries its own topic and posts; the list is stored without checking
                // element types.
                this.groups = (List) value;
                return;
            default:
                return;
        }
    }
}
