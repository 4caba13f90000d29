/*
 * Message record filled by field number: a decoder calls decode once per field with the @FieldId
 * number and the raw value, and the switch casts the value onto the matching field. Unknown
 * numbers are ignored, so extra fields from a sender do not fail decoding.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

/**
 * proto结构体，do not change filedNumber and fieldType
 */
@SuppressWarnings("rawtypes")

public final class ProtoRecord implements MsgPackDecodable {
    
    @FieldId(1)
    public String field1;
    
    @FieldId(2)
    public String field2;
    
    @FieldId(3)
    public String field3;
    
    @FieldId(4)
    public String field4;
    
    @FieldId(5)
    public String field5;
    
    @FieldId(6)
    public SyncSettings nested;
    
    @FieldId(7)
    public List<Object> list1;
    
    @FieldId(8)
    public String field8;
    
    @FieldId(9)
    public List<Integer> numbers;

    @Override
    public final void decode(int fieldId, Object value) {
        // A value of the wrong type makes the cast throw ClassCastException. List elements are not
        // checked, because the raw List casts are unchecked.
        switch (fieldId) {
            case 1:
                this.field1 = (String) value;
                break;
                
            case 2:
                this.field2 = (String) value;
                break;
                
            case 3:
                this.field3 = (String) value;
                break;
                
            case 4:
                this.field4 = (String) value;
                break;
                
            case 5:
                this.field5 = (String) value;
                break;
                
            case 6:
                this.nested = (SyncSettings) value;
                break;
                
            case 7:
                this.list1 = (List) value;
                break;
                
            case 8:
                this.field8 = (String) value;
                break;
                
            case 9:
                // This case has no break but falls only into the empty default, so it ends like
                // the other cases.
                this.numbers = (List) value;
                
            default:
                break;
        }
    }
}
