/*
 * Decodes one user's uid, nickname, avatar, mobile and integer gender by FieldId; ids outside 1 to
 * 5 are ignored, and unset fields stay null.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class UserSummary implements MsgPackDecodable {
    @FieldId(1)
    public Long uid;
    @FieldId(2)
    public String nickname;
    @FieldId(3)
    public String avatar;
    @FieldId(4)
    public String mobile;
    @FieldId(5)
    public Integer gender;

    @Override
    public final void decode(int fieldId, Object value) {
        switch(fieldId) {
            case 1:
                // A value of the wrong boxed type, such as an Integer uid, throws
                // ClassCastException.
                this.uid = (Long)value;
                return;
            case 2:
                this.nickname = (String)value;
                return;
            case 3:
                this.avatar = (String)value;
                return;
            case 4:
                this.mobile = (String)value;
                return;
            case 5:
                this.gender = (Integer)value;
            default:
        }
    }
}
