/*
 * Receives a decoded member entry through decode: numeric id, name, avatar, email, admin and
 * active flags and a role number. decode casts each value to the field's wrapper type and assigns
 * it, and unknown ids are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class MemberRecord implements MsgPackDecodable {

    @FieldId(1) public Long id;
    @FieldId(2) public String name;
    @FieldId(3) public String avatar;
    @FieldId(4) public String email;
    @FieldId(5) public Boolean admin;
    @FieldId(6) public Integer role;
    @FieldId(7) public Boolean active;

    @Override
    public final void decode(final int fieldId, final Object value) {
        switch (fieldId) {
            case 1:
                // The id must arrive as a Long; an id boxed as Integer throws ClassCastException,
                // because a cast does not widen boxed numbers.
                this.id = (Long) value;
                break;
            case 2:
                this.name = (String) value;
                break;
            case 3:
                this.avatar = (String) value;
                break;
            case 4:
                this.email = (String) value;
                break;
            case 5:
                this.admin = (Boolean) value;
                break;
            case 6:
                this.role = (Integer) value;
                break;
            case 7:
                this.active = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
