/*
 * Decodable detail record of seven fields; decode maps ids 1 to 7 onto the fields with the
 * matching FieldId and ignores the rest.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class IdentifyDetail implements MsgPackDecodable {
    @FieldId(1)
    public String id;
    @FieldId(2)
    public Boolean active;
    @FieldId(3)
    public String code;
    @FieldId(4)
    public String label;
    @FieldId(5)
    public String description;
    @FieldId(6)
    public Integer level;
    @FieldId(7)
    public String type;

    /**
     * Each value is cast to its field's type, so a mismatched value, such as a String under id 6,
     * throws ClassCastException; a null value simply leaves the field null.
     */
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.id = (String) obj;
                return;
            case 2:
                this.active = (Boolean) obj;
                return;
            case 3:
                this.code = (String) obj;
                return;
            case 4:
                this.label = (String) obj;
                return;
            case 5:
                this.description = (String) obj;
                return;
            case 6:
                this.level = (Integer) obj;
                return;
            case 7:
                this.type = (String) obj;
                return;
            default:
                return;
        }
    }
}
