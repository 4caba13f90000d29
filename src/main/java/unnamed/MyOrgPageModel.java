/*
 * decode is called once per field with its id, and ids 1 to 9 map to one field each. Each value is
 * cast to its field's type, so a value of another type throws ClassCastException, and a null value
 * sets the field to null. Fields are boxed so that an absent value is told apart from zero or
 * false.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class MyOrgPageModel implements MsgPackDecodable {
    @FieldId(1)
    public String corpId;

    @FieldId(2)
    public String orgName;

    @FieldId(3)
    public String logo;

    @FieldId(4)
    public String url;

    @FieldId(5)
    public Boolean admin;

    @FieldId(6)
    public Integer authLevel;

    @FieldId(7)
    public String logoUrl;

    @FieldId(8)
    public Long orgId;

    @FieldId(9)
    public String token;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.corpId = (String) value;
                return;
            case 2:
                this.orgName = (String) value;
                return;
            case 3:
                this.logo = (String) value;
                return;
            case 4:
                this.url = (String) value;
                return;
            case 5:
                this.admin = (Boolean) value;
                return;
            case 6:
                this.authLevel = (Integer) value;
                return;
            case 7:
                this.logoUrl = (String) value;
                return;
            case 8:
                this.orgId = (Long) value;
                return;
            case 9:
                this.token = (String) value;
                return;
            default:
                return;
        }
    }
}
