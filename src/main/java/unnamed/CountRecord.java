/*
 * Holds three boxed fields; decode casts the value for field numbers 1 to 3 into count, label and
 * enabled, and ignores any other number.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class CountRecord implements MsgPackDecodable {
    @FieldId(1)
    public Integer count;
    @FieldId(2)
    public String label;
    @FieldId(3)
    public Boolean enabled;

    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.count = (Integer) obj;
                break;
            case 2:
                this.label = (String) obj;
                break;
            case 3:
                this.enabled = (Boolean) obj;
                break;
        }
    }
}
