/*
 * Carries a channelId and clientUuid for bindSession; decode refills them by FieldId index 1 or 2
 * and ignores any other index.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class SessionIdentityRequest implements MsgPackDecodable {
    @FieldId(1)
    public String channelId;
    @FieldId(2)
    public String clientUuid;

    public SessionIdentityRequest(String channelId, String clientUuid) {
        this.channelId = channelId;
        this.clientUuid = clientUuid;
    }

    @Override
    public final void decode(int index, Object value) {
        if (index == 1) {
            this.channelId = (String) value;
        } else if (index == 2) {
            this.clientUuid = (String) value;
        }
    }
}
