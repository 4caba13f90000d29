/*
 * Holds one contact's name, role and phone as strings; decode sets them for indices 1, 2 and 3 and
 * ignores any other index.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ContactItem implements MsgPackDecodable {
    @FieldId(2)
    public String role;
    @FieldId(3)
    public String phone;
    @FieldId(1)
    public String name;

    @Override
    final public void decode(final int index, final Object value) {
        switch (index) {
            case 1:
                name = (String) value;
                break;
            case 2:
                role = (String) value;
                break;
            case 3:
                phone = (String) value;
                break;
        }
    }
}
