/*
 * Status record filled by decode: each id from 1 to 11 maps to one boxed field, so any field
 * absent from the message stays null.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;
import java.util.Map;

public final class CircleStatusModel implements MsgPackDecodable {
    @FieldId(1)
    public Integer statusType;
    @FieldId(10)
    public Map<String, String> extras;
    @FieldId(9)
    public Boolean hasUnread;
    @FieldId(7)
    public Boolean joined;
    @FieldId(4)
    public Integer level;
    @FieldId(5)
    public Boolean muted;
    @FieldId(3)
    public Boolean pinned;
    @FieldId(2)
    public String statusText;
    @FieldId(11)
    public List<String> tags;
    @FieldId(8)
    public Long updateTime;
    @FieldId(6)
    public Boolean visible;

    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.statusType = (Integer) obj;
                return;
            case 2:
                this.statusText = (String) obj;
                return;
            case 3:
                this.pinned = (Boolean) obj;
                return;
            case 4:
                this.level = (Integer) obj;
                return;
            case 5:
                this.muted = (Boolean) obj;
                return;
            case 6:
                this.visible = (Boolean) obj;
                return;
            case 7:
                this.joined = (Boolean) obj;
                return;
            case 8:
                this.updateTime = (Long) obj;
                return;
            case 9:
                this.hasUnread = (Boolean) obj;
                return;
            case 10:
                this.extras = (Map) obj;
                return;
            case 11:
                this.tags = (List) obj;
                return;
            default:
                return;
        }
    }
}
