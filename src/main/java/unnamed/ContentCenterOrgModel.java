package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

/**
 * An organisation entry of the content center, as the back end sends it; ContentCenterOrgObject.fromIdlModel
 * tells what each field holds. startTime and endTime are decoded separately;
 * nothing here checks that either one is present or that the end follows the start.
 */
public final class ContentCenterOrgModel implements MsgPackDecodable {
    @FieldId(1)
    public String name;
    @FieldId(2)
    public String subtitle;
    @FieldId(3)
    public String summary;
    @FieldId(4)
    public Integer type;
    @FieldId(5)
    public Long startTime;
    @FieldId(6)
    public Integer status;
    @FieldId(7)
    public Long endTime;
    @FieldId(8)
    public List<ActivityOption> options;
    @FieldId(9)
    public String link;

    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.name = (String) value;
                return;
            case 2:
                this.subtitle = (String) value;
                return;
            case 3:
                this.summary = (String) value;
                return;
            case 4:
                this.type = (Integer) value;
                return;
            case 5:
                this.startTime = (Long) value;
                return;
            case 6:
                this.status = (Integer) value;
                return;
            case 7:
                this.endTime = (Long) value;
                return;
            case 8:
                // Unchecked cast: the elements are assumed to be already-decoded ActivityOption
                // objects.
                this.options = (List) value;
                return;
            case 9:
                this.link = (String) value;
                return;
            default:
                return;
        }
    }
}
