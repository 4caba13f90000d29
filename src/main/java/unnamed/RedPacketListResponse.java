/*
 * Decodes one page of red packet records with a total, cursor, more-flag, error text, tags and two
 * text fields; unlisted ids change nothing, and unset fields stay null.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class RedPacketListResponse implements MsgPackDecodable {
    @FieldId(1)
    public List<RedPacketDetail> items;
    @FieldId(2)
    public Integer total;
    @FieldId(3)
    public String cursor;
    @FieldId(4)
    public Boolean hasMore;
    @FieldId(5)
    public String errorMsg;
    @FieldId(6)
    public List<String> tags;
    @FieldId(7)
    public String headline;
    @FieldId(8)
    public String description;

    @Override
    public final void decode(int fieldId, Object value) {
        switch(fieldId) {
            case 1:
                // Raw cast: elements are not checked to be RedPacketDetail here, only when they
                // are later read as one.
                this.items = (List)value;
                return;
            case 2:
                this.total = (Integer)value;
                return;
            case 3:
                this.cursor = (String)value;
                return;
            case 4:
                this.hasMore = (Boolean)value;
                return;
            case 5:
                this.errorMsg = (String)value;
                return;
            case 6:
                this.tags = (List)value;
                return;
            case 7:
                this.headline = (String)value;
                return;
            // As the last case it needs no return; ids above 8 or below 1 match nothing.
            case 8:
                this.description = (String)value;
        }
    }
}
