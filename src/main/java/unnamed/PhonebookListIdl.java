/*
 * One page of phone book entries decoded from a payload, with the cursor for the next page and
 * whether more pages follow.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public class PhonebookListIdl implements MsgPackDecodable {
    @FieldId(1)
    public List<PhonebookItemIdl> items;

    @FieldId(2)
    public Long nextCursor;

    @FieldId(3)
    public Boolean hasMore;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                // This cast is unchecked: the elements' type is not verified here, and a mismatch
                // only shows when an element is read.
                this.items = (List<PhonebookItemIdl>) value;
                return;
            case 2:
                this.nextCursor = (Long) value;
                return;
            case 3:
                this.hasMore = (Boolean) value;
                return;
            default:
                return;
        }
    }
}
