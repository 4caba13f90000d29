/*
 * Holds one decoded access record: an access model, corporate and user ids, an expiry time and a
 * token. decode receives each field id with its value and stores it in the matching public field,
 * so the @FieldId numbers and the switch cases must stay in step.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntAccessModel;
import com.laiwang.idl.FieldId;

public final class AccessInfo implements MsgPackDecodable {

    @FieldId(1) public EntAccessModel access;
    @FieldId(2) public String corpId;
    @FieldId(3) public String userId;
    @FieldId(4) public Long expireTime;
    @FieldId(5) public String token;

    @Override
    public final void decode(final int fieldId, final Object value) {
        switch (fieldId) {
            case 1:
                this.access = (EntAccessModel) value;
                break;
            case 2:
                this.corpId = (String) value;
                break;
            case 3:
                this.userId = (String) value;
                break;
            case 4:
                this.expireTime = (Long) value;
                break;
            case 5:
                this.token = (String) value;
                break;
            // Ids other than 1 to 5 are ignored, and the fields stay as they were.
            default:
                break;
        }
    }
}
