/*
 * Decodable profile of twelve string fields covering name, contact, address parts, identity
 * document and personal details. decode assigns ids 1 to 12 in declared order and ignores any
 * other id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class IdentifyProfile implements MsgPackDecodable {
    @FieldId(1)
    public String name;
    @FieldId(2)
    public String phone;
    @FieldId(3)
    public String email;
    @FieldId(4)
    public String address;
    @FieldId(5)
    public String city;
    @FieldId(6)
    public String province;
    @FieldId(7)
    public String country;
    @FieldId(8)
    public String zipCode;
    @FieldId(9)
    public String idNumber;
    @FieldId(10)
    public String idType;
    @FieldId(11)
    public String birthday;
    @FieldId(12)
    public String gender;

    /**
     * Every case casts to String, so a non-string value for any id throws ClassCastException. A
     * field whose id never reaches decode stays null.
     */
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.name = (String) obj;
                return;
            case 2:
                this.phone = (String) obj;
                return;
            case 3:
                this.email = (String) obj;
                return;
            case 4:
                this.address = (String) obj;
                return;
            case 5:
                this.city = (String) obj;
                return;
            case 6:
                this.province = (String) obj;
                return;
            case 7:
                this.country = (String) obj;
                return;
            case 8:
                this.zipCode = (String) obj;
                return;
            case 9:
                this.idNumber = (String) obj;
                return;
            case 10:
                this.idType = (String) obj;
                return;
            case 11:
                this.birthday = (String) obj;
                return;
            case 12:
                this.gender = (String) obj;
                return;
            default:
                return;
        }
    }
}
