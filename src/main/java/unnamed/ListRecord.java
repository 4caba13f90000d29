/*
 * Receives a decoded list entry through decode: title, subtitle, tag list, link, icon and action
 * string. decode assigns each field id's value with a cast and skips ids outside 1 to 6.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class ListRecord implements MsgPackDecodable {

    @FieldId(1) public String title;
    @FieldId(2) public String subtitle;
    @FieldId(3) public List<String> tags;
    @FieldId(4) public String url;
    @FieldId(5) public String icon;
    @FieldId(6) public String action;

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
                // Unchecked cast: tag elements are only checked as Strings when they are read.
                this.tags = (List<String>) value;
                break;
            case 4:
                this.url = (String) value;
                break;
            case 5:
                this.icon = (String) value;
                break;
            case 6:
                this.action = (String) value;
                break;
            default:
                break;
        }
    }
}
