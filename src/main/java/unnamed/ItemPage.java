/*
 * Holds a decoded page of ConversationDetail items with an offset, a total and a cursor, filled
 * one field id at a time through decode.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class ItemPage implements MsgPackDecodable {

    @FieldId(1) public List<ConversationDetail> items;
    @FieldId(2) public Long offset;
    @FieldId(3) public Long total;
    /**
     * There is no field with id 4, so a value sent under id 4 falls to the default case and is
     * discarded.
     */
    @FieldId(5) public String cursor;

    @Override
    public final void decode(final int fieldId, final Object value) {
        switch (fieldId) {
            case 1:
                this.items = (List<ConversationDetail>) value;
                break;
            case 2:
                this.offset = (Long) value;
                break;
            case 3:
                this.total = (Long) value;
                break;
            case 5:
                this.cursor = (String) value;
                break;
            default:
                break;
        }
    }
}
