package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

/**
 * The conversations a live is shared to: field 1 those it is shown in, field 2 those where the
 * sharing was stopped.
 */
public final class UserQueryResponse implements MsgPackDecodable {

    @FieldId(1)
    public List<String> conversationIds;

    @FieldId(2)
    public List<String> stoppedCids;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.conversationIds = (List<String>) value;
                break;
            case 2:
                this.stoppedCids = (List<String>) value;
                break;
            default:
                break;
        }
    }
}
