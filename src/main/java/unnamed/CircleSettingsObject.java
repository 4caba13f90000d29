/*
 * Settings record decoded from MsgPack by field id: decode stores the value for each id from 1 to
 * 12 in the matching annotated field and ignores any other id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.Map;

public final class CircleSettingsObject implements MsgPackDecodable {
    @FieldId(value = 1)
    public String key;

    @FieldId(value = 2)
    public String name;

    @FieldId(value = 3)
    public AuthMediaModel fromTarget;

    @FieldId(value = 4)
    public AuthMediaModel toTarget;

    @FieldId(value = 5)
    public String title;

    @FieldId(value = 6)
    public String desc;

    /**
     * startTime and endTime are boxed Longs that stay null when decode is never called for their
     * ids.
     */
    @FieldId(value = 7)
    public Long startTime;

    @FieldId(value = 8)
    public Long endTime;

    @FieldId(value = 9)
    public Integer sortType;

    @FieldId(value = 10)
    public Integer pageSize;

    @FieldId(value = 11)
    public Long orgId;

    @FieldId(value = 12)
    public Map<String, String> params;

    @Override
    public final void decode(int fieldId, Object v) {
        // A null value sets the field to null; a value of another type throws ClassCastException.
        switch (fieldId) {
            case 1:
                this.key = (String) v;
                break;
            case 2:
                this.name = (String) v;
                break;
            case 3:
                this.fromTarget = (AuthMediaModel) v;
                break;
            case 4:
                this.toTarget = (AuthMediaModel) v;
                break;
            case 5:
                this.title = (String) v;
                break;
            case 6:
                this.desc = (String) v;
                break;
            case 7:
                this.startTime = (Long) v;
                break;
            case 8:
                this.endTime = (Long) v;
                break;
            case 9:
                this.sortType = (Integer) v;
                break;
            case 10:
                this.pageSize = (Integer) v;
                break;
            case 11:
                this.orgId = (Long) v;
                break;
            case 12:
                // The Map cast is unchecked because of erasure: keys or values that are not
                // Strings only fail later, when they are read.
                this.params = (Map<String, String>) v;
                break;
        }
    }
}
