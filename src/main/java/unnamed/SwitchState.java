/*
 * Decodes two Boolean flags, enabled and notify, from tags 1 and 2; a flag whose tag never arrives
 * stays null.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class SwitchState implements MsgPackDecodable {
    @FieldId(1)
    public Boolean enabled;
    @FieldId(2)
    public Boolean notify;

    @Override
    public final void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                this.enabled = (Boolean) value;
                break;
            case 2:
                this.notify = (Boolean) value;
                break;
        }
    }
}
