/*
 * Decodable record with two timestamps, a name and title, an owner, a count and two flags under
 * ids 1 to 8; other ids are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class IdentifyRecord implements MsgPackDecodable {
    @FieldId(1)
    public Long createTime;
    @FieldId(2)
    public Long updateTime;
    @FieldId(3)
    public String name;
    @FieldId(4)
    public ConversationDetail owner;
    @FieldId(5)
    public String title;
    @FieldId(6)
    public Integer count;
    @FieldId(7)
    public Boolean enabled;
    @FieldId(8)
    public Boolean visible;

    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                // Boxed types let a field that was never decoded stay null, not 0 or false.
                this.createTime = (Long) obj;
                return;
            case 2:
                this.updateTime = (Long) obj;
                return;
            case 3:
                this.name = (String) obj;
                return;
            case 4:
                // Field 4 arrives as a ConversationDetail object and is only cast here, not
                // decoded.
                this.owner = (ConversationDetail) obj;
                return;
            case 5:
                this.title = (String) obj;
                return;
            case 6:
                this.count = (Integer) obj;
                return;
            case 7:
                this.enabled = (Boolean) obj;
                return;
            case 8:
                this.visible = (Boolean) obj;
                return;
            default:
                return;
        }
    }
}
