/*
 * Holds five wire fields that decode() fills one at a time by field id, with each id from 1 to 5
 * stored in the matching annotated field.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class SWHrmIdl implements MsgPackDecodable {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public Boolean enabled;

    @FieldId(3)
    public String url;

    @FieldId(4)
    public String preEntryUrl;

    @FieldId(5)
    public String editEmployeeUrl;

    /**
     * Each cast expects the value in the field's boxed type; any other type throws
     * ClassCastException, while a null value just sets that field to null.
     */
    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.orgId = (Long) value;
                return;
            case 2:
                this.enabled = (Boolean) value;
                return;
            case 3:
                this.url = (String) value;
                return;
            case 4:
                this.preEntryUrl = (String) value;
                return;
            case 5:
                this.editEmployeeUrl = (String) value;
                return;
            default:
                return;
        }
    }
}
