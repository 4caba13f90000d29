/*
 * Decodable page of items plus a cursor string; ids 1 and 2 set them, and others are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class IdentifyItemList implements MsgPackDecodable {
    @FieldId(1)
    public List<IdentifyItem> items;
    @FieldId(2)
    public String cursor;

    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                // Unchecked cast: elements are not checked to be IdentifyItem until read.
                this.items = (List) obj;
                return;
            case 2:
                this.cursor = (String) obj;
                return;
            default:
                return;
        }
    }
}
