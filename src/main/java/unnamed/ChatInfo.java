/*
 * Receives decoded chat data one field id at a time through decode: name, type, description, icon,
 * keyword and label lists, a config object, a link, a color and a list of configs. decode casts
 * each value to the field's declared type and assigns it, and ids outside 1 to 10 are dropped.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class ChatInfo implements MsgPackDecodable {

    @FieldId(1) public String name;
    @FieldId(2) public Integer type;
    @FieldId(3) public String desc;
    @FieldId(4) public String icon;
    @FieldId(5) public List<String> keywords;
    @FieldId(6) public ChatConfig config;
    @FieldId(7) public List<String> labels;
    @FieldId(8) public String url;
    @FieldId(9) public String color;
    @FieldId(10) public List<ChatConfig> items;

    @Override
    public final void decode(final int fieldId, final Object value) {
        switch (fieldId) {
            case 1:
                this.name = (String) value;
                break;
            case 2:
                this.type = (Integer) value;
                break;
            case 3:
                this.desc = (String) value;
                break;
            case 4:
                this.icon = (String) value;
                break;
            case 5:
                // The list casts are unchecked: a list whose elements are not Strings is accepted
                // here and only fails later, when an element is read as a String.
                this.keywords = (List<String>) value;
                break;
            case 6:
                this.config = (ChatConfig) value;
                break;
            case 7:
                this.labels = (List<String>) value;
                break;
            case 8:
                this.url = (String) value;
                break;
            case 9:
                this.color = (String) value;
                break;
            case 10:
                this.items = (List<ChatConfig>) value;
                break;
            default:
                break;
        }
    }
}
