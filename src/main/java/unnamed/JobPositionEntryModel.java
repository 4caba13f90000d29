/*
 * Stores a job position entry's four string fields, each set by decode from its FieldId number and
 * an already-decoded value.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class JobPositionEntryModel implements MsgPackDecodable {
    @FieldId(1)
    public String code;

    @FieldId(2)
    public String name;

    @FieldId(3)
    public String mediaId;

    @FieldId(4)
    public String mediaIdUrl;

    @Override
    public final void decode(int fieldId, Object value) {
        // Each case returns right after its cast, so one call sets at most one field; a non-String
        // value throws ClassCastException.
        switch (fieldId) {
            case 1:
                this.code = (String) value;
                return;
            case 2:
                this.name = (String) value;
                return;
            case 3:
                this.mediaId = (String) value;
                return;
            case 4:
                this.mediaIdUrl = (String) value;
                return;
            default:
                return;
        }
    }
}
