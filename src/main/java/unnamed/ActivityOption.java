/*
 * Holds one option's id, texts, link, ordering value and vote count, filled field by field through
 * decode as a MsgPack message is read; the numbers in the switch match the @FieldId annotations on
 * the fields.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/**
 * One choice within a ContentCenterOrgModel. Fields stay null when their id is missing; sortOrder and votes
 * are boxed, so unboxing them directly throws NullPointerException.
 */
public final class ActivityOption implements MsgPackDecodable {
    @FieldId(1)
    public Long id;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public String description;
    @FieldId(4)
    public String icon;
    @FieldId(5)
    public String url;
    @FieldId(6)
    public String label;
    @FieldId(7)
    public Integer sortOrder;
    @FieldId(8)
    public Integer votes;

    /**
     * Each case casts value to the target field's type, so a value of another type throws
     * ClassCastException, while a null value passes the cast and sets the field to null; ids
     * outside 1 to 8 are dropped without error.
     */
    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.id = (Long) value;
                return;
            case 2:
                this.name = (String) value;
                return;
            case 3:
                this.description = (String) value;
                return;
            case 4:
                this.icon = (String) value;
                return;
            case 5:
                this.url = (String) value;
                return;
            case 6:
                this.label = (String) value;
                return;
            case 7:
                this.sortOrder = (Integer) value;
                return;
            case 8:
                this.votes = (Integer) value;
                return;
            default:
                return;
        }
    }
}
