/*
 * Decodable page of records with a total count and a hasMore flag under ids 1 to 3; other ids are
 * ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class IdentifyRecordList implements MsgPackDecodable {
    @FieldId(1)
    public List<IdentifyRecord> items;
    @FieldId(2)
    public Long total;
    @FieldId(3)
    public Boolean hasMore;

    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                // Unchecked cast: list elements are checked to be IdentifyRecord only when read.
                this.items = (List) obj;
                return;
            case 2:
                this.total = (Long) obj;
                return;
            case 3:
                this.hasMore = (Boolean) obj;
                return;
            default:
                return;
        }
    }
}
