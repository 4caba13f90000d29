/*
 * Holds a flag, a text and a byte array decoded from field ids 1 to 3. decode casts each value to
 * its field's type and ignores any other id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class FlaggedBytesMessage implements MsgPackDecodable{

    @FieldId(1)
    public Boolean flag;
    
    @FieldId(2)
    public String  text;
    
    @FieldId(3)
    public byte[]  data;
    
    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.flag = (Boolean)value;
                break;
            case 2:
                this.text = (String)value;
                break;
            case 3:
                this.data = (byte[])value;
                break;
            default:
                break;
        }
    }

}
