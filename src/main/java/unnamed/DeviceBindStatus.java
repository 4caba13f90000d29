/*
 * Holds one bind-status record that a MsgPack decoder fills field by field: it calls decode once
 * per tag, and the tag numbers match the FieldId annotations.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class DeviceBindStatus implements MsgPackDecodable {
    @FieldId(1)
    public Integer type;
    @FieldId(2)
    public Integer status;
    @FieldId(3)
    public String name;
    @FieldId(4)
    public String desc;

    /**
     * Each call sets only the field its tag names, so fields whose tags never arrive stay null.
     */
    @Override
    public final void decode(int tag, Object value) {
        // Tags beyond 4 are ignored. A wrong value type throws ClassCastException.
        switch (tag) {
            case 1:
                this.type = (Integer) value;
                break;
            case 2:
                this.status = (Integer) value;
                break;
            case 3:
                this.name = (String) value;
                break;
            case 4:
                this.desc = (String) value;
                break;
        }
    }
}
