package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Whether red packets are offered to this user, as the back end sends it: field 1.
 */
public final class RedEnvelopControlInfoModel implements MsgPackDecodable {

    @FieldId(1)
    public Boolean enableEnvelop;

    @Override
    public void decode(int fieldId, Object value) {
        if (fieldId == 1) {
            this.enableEnvelop = (Boolean) value;
        }
    }
}
