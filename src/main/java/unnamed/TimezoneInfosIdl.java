/*
 * Fills the three fields one at a time as the decoder passes each field id and its value.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class TimezoneInfosIdl implements MsgPackDecodable {
    @FieldId(1)
    public Boolean needUpdate;

    @FieldId(2)
    public String etag;

    @FieldId(3)
    public String timezoneInfos;

    @Override
    public final void decode(int fieldId, Object value) {
        // Each case casts directly, so a value of another type throws ClassCastException; a null
        // value leaves the field null.
        switch (fieldId) {
            case 1:
                this.needUpdate = (Boolean) value;
                return;
            case 2:
                this.etag = (String) value;
                return;
            case 3:
                this.timezoneInfos = (String) value;
                return;
            default:
                return;
        }
    }
}
