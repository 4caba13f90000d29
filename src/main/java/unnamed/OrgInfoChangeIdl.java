package unnamed;

import com.laiwang.idl.FieldId;

/** A pushed change of an organisation's info as the server sends it: logo, OA title and extension, with its time. */
public class OrgInfoChangeIdl implements MsgPackDecodable {
    @FieldId(1)
    public Long orgId;
    @FieldId(2)
    public Long time;
    @FieldId(3)
    public String logoMediaId;
    @FieldId(4)
    public String oaTitle;
    @FieldId(5)
    public String extension;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                time = (Long) value;
                break;
            case 3:
                logoMediaId = (String) value;
                break;
            case 4:
                oaTitle = (String) value;
                break;
            case 5:
                extension = (String) value;
                break;
            default:
                break;
        }
    }
}
