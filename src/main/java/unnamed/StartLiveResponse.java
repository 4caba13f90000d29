package unnamed;

import com.laiwang.idl.FieldId;

/**
 * The back end's answer to starting a live: field 1 the live's uuid, field 2 the push URL.
 */
public final class StartLiveResponse implements MsgPackDecodable {

    @FieldId(1)
    public String liveUuid;

    @FieldId(2)
    public String liveUrl;

    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.liveUuid = (String) value;
                break;
            case 2:
                this.liveUrl = (String) value;
                break;
            default:
                break;
        }
    }
}
