/*
 * Decodable message with a text as field 1 and a list as field 2. decode assigns by field number
 * and ignores any other number.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

@SuppressWarnings("rawtypes")
public final class ProtoTextList implements MsgPackDecodable {
    
    @FieldId(1)
    public String text;
    
    @FieldId(2)
    public List<Object> items;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.text = (String) value;
                break;
                
            case 2:
                // The raw List cast does not check elements, so their types are checked only where
                // they are read.
                this.items = (List) value;
                break;
                
            default:
                break;
        }
    }
}
