package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Holds a six-field record filled by decode: text fields for sender, body, url and label, an
 * Integer count and a byte-array thumbnail. Each call sets at most one field, chosen by its id.
 */
public final class SystemMessageRecord implements MsgPackDecodable {
    @FieldId(1)
    public String  sender;
    @FieldId(2)
    public String  body;
    @FieldId(3)
    public Integer count;
    @FieldId(4)
    public String  url;
    @FieldId(5)
    public String  label;
    @FieldId(6)
    public byte[]  thumbnail;

    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.sender = (String)value;
                break;
            case 2:
                this.body = (String)value;
                break;
            case 3:
                this.count = (Integer)value;
                break;
            case 4:
                this.url = (String)value;
                break;
            case 5:
                this.label = (String)value;
                break;
            case 6:
                this.thumbnail = (byte[])value;
                break;
            // Any other id is ignored; a value of the wrong type for ids 1 to 6 throws
            // ClassCastException.
            default:
                break;
        }
    }

}
