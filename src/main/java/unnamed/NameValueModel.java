package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Fields are set by FieldId number. A value of the wrong type throws ClassCastException.
 */
public final class NameValueModel implements MsgPackDecodable {
    @FieldId(1)
    public String name;
    @FieldId(2)
    public String value;

    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.name = (String) obj;
                return;
            case 2:
                this.value = (String) obj;
                return;
            default:
                return;
        }
    }
}
