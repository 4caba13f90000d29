/*
 * Wraps a decoded response: a code string, an EntRealmModelsResult payload, a message and a
 * request id, each stored by decode under its field id.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModelsResult;
import com.laiwang.idl.FieldId;

public final class RealmQueryResult implements MsgPackDecodable {

    @FieldId(1) public String code;
    @FieldId(2) public EntRealmModelsResult result;
    @FieldId(3) public String message;
    @FieldId(4) public String requestId;

    @Override
    public final void decode(final int fieldId, final Object value) {
        switch (fieldId) {
            case 1:
                this.code = (String) value;
                break;
            case 2:
                // The payload must already be an EntRealmModelsResult object when it reaches
                // decode; any other type throws ClassCastException.
                this.result = (EntRealmModelsResult) value;
                break;
            case 3:
                this.message = (String) value;
                break;
            case 4:
                this.requestId = (String) value;
                break;
            default:
                break;
        }
    }
}
