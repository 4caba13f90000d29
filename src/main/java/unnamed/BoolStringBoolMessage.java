/*
 * Holds a boolean, a string and a boolean. decode fills them one at a time, storing each value in
 * the field whose FieldId matches the given id; any other id is ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class BoolStringBoolMessage implements MsgPackDecodable {
    @FieldId(1)
    public Boolean flag;
    @FieldId(2)
    public String text;
    @FieldId(3)
    public Boolean enabled;

    @Override
    public void decode(int id, Object value) {
        switch (id) {
            case 1:
                this.flag = ((Boolean) value);
                return;
            case 2:
                this.text = ((String) value);
                return;
            case 3:
                this.enabled = ((Boolean) value);
        }
    }
}
