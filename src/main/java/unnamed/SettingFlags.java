/*
 * Receives a decoded settings entry through decode: enabled, visible, locked, selected and deleted
 * flags, a title, a subtitle, an icon link and a sort order. decode casts each field id's value to
 * the field type and assigns it. Unset fields stay null, and unknown ids are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class SettingFlags implements MsgPackDecodable {

    @FieldId(1) public Boolean enabled;
    @FieldId(2) public Boolean visible;
    @FieldId(3) public Boolean locked;
    @FieldId(4) public String title;
    @FieldId(5) public String subtitle;
    @FieldId(6) public Boolean selected;
    @FieldId(7) public String iconUrl;
    @FieldId(8) public Integer sortOrder;
    @FieldId(9) public Boolean deleted;

    @Override
    public final void decode(final int fieldId, final Object value) {
        switch (fieldId) {
            case 1:
                this.enabled = (Boolean) value;
                break;
            case 2:
                this.visible = (Boolean) value;
                break;
            case 3:
                this.locked = (Boolean) value;
                break;
            case 4:
                this.title = (String) value;
                break;
            case 5:
                this.subtitle = (String) value;
                break;
            case 6:
                this.selected = (Boolean) value;
                break;
            case 7:
                this.iconUrl = (String) value;
                break;
            case 8:
                // sortOrder is a nullable Integer, so code that sorts by it must handle entries
                // where id 8 was never sent.
                this.sortOrder = (Integer) value;
                break;
            case 9:
                this.deleted = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
