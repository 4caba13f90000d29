/*
 * Receives a decoded item one field id at a time through decode: title, subtitle, link, icon, and
 * a start and end time. decode casts each value to the field type, and ids other than 1 to 6 are
 * skipped.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ItemInfo implements MsgPackDecodable {

    @FieldId(1) public String title;
    @FieldId(2) public String subtitle;
    @FieldId(3) public String url;
    @FieldId(4) public String icon;
    @FieldId(5) public Long startTime;
    @FieldId(6) public Long endTime;

    @Override
    public final void decode(final int fieldId, final Object value) {
        switch (fieldId) {
            case 1:
                this.title = (String) value;
                break;
            case 2:
                this.subtitle = (String) value;
                break;
            case 3:
                this.url = (String) value;
                break;
            case 4:
                this.icon = (String) value;
                break;
            case 5:
                // Times must arrive as Long, and nothing checks that endTime follows startTime.
                this.startTime = (Long) value;
                break;
            case 6:
                this.endTime = (Long) value;
                break;
            default:
                break;
        }
    }
}
