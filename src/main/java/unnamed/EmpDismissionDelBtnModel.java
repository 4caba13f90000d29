/*
 * Holds two flags for showing a quick and a safe delete button, and the safe button's address.
 * decode fills them one field at a time by id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class EmpDismissionDelBtnModel implements MsgPackDecodable {
    @FieldId(1)
    public Boolean showQuickDelBtn;

    @FieldId(2)
    public Boolean showSafeDelBtn;

    @FieldId(3)
    public String safeDelBtnUrl;

    @Override
    public final void decode(int fieldId, Object value) {
        // Each id sets the field carrying the same FieldId; a value of another type throws
        // ClassCastException from the cast.
        switch (fieldId) {
            case 1:
                this.showQuickDelBtn = (Boolean) value;
                return;
            case 2:
                this.showSafeDelBtn = (Boolean) value;
                return;
            case 3:
                this.safeDelBtnUrl = (String) value;
                return;
            default:
                return;
        }
    }
}
