/*
 * Carries a large decoded conversation record of 38 fields, filled one field at a time through
 * decode: identity, names, media links, flags, counts, member lists, owner and creator,
 * permissions and timestamps. Each call maps one field id to one public field with a cast. So the
 * value source must already have turned nested records into MemberInfo or Permissions objects and
 * lists into List instances. Fields never sent stay null, a repeated id overwrites the earlier
 * value, and ids outside 1 to 38 are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.Date;
import java.util.List;

public final class ConversationDetail implements MsgPackDecodable {

    /**
     * Ids 27 to 38 are declared and switched on ahead of ids 1 to 26. Java matches switch cases by
     * value, so this order does not affect decoding.
     */
    @FieldId(27) public String subject;
    @FieldId(28) public String summary;
    @FieldId(29) public MemberInfo owner;
    @FieldId(30) public List<Long> memberIds;
    @FieldId(31) public Permissions permissions;
    @FieldId(32) public String cover;
    @FieldId(33) public String contact;
    @FieldId(34) public MemberInfo creator;
    @FieldId(35) public String phone;
    @FieldId(36) public Long updateTime;
    @FieldId(37) public Integer priority;
    @FieldId(38) public String note;

    @FieldId(1) public Long id;
    @FieldId(2) public String name;
    @FieldId(3) public String description;
    @FieldId(4) public String avatarUrl;
    @FieldId(5) public String code;
    /**
     * createTime is the only Date field, so the value for id 6 must arrive as a java.util.Date.
     * updateTime (id 36) is a Long, so a numeric timestamp sent under id 6 throws
     * ClassCastException.
     */
    @FieldId(6) public Date createTime;
    @FieldId(7) public String mediaUrl;
    @FieldId(8) public String remark;
    @FieldId(9) public String extra;
    @FieldId(10) public Boolean visible;
    @FieldId(11) public Integer count;
    @FieldId(12) public List<String> tags;
    @FieldId(13) public Boolean enabled;
    @FieldId(14) public Boolean muted;
    @FieldId(15) public String source;
    @FieldId(16) public Integer level;
    @FieldId(17) public String sign;
    @FieldId(18) public String color;
    @FieldId(19) public String location;
    @FieldId(20) public List<MemberInfo> members;
    @FieldId(21) public Long parentId;
    @FieldId(22) public Integer status;
    @FieldId(23) public String reason;
    @FieldId(24) public Integer type;
    @FieldId(25) public String email;
    @FieldId(26) public Integer version;

    @Override
    public final void decode(final int fieldId, final Object value) {
        // A value of the wrong runtime type throws ClassCastException and leaves fields set by
        // earlier calls in place. A null value clears the field, because casting null always
        // succeeds.
        switch (fieldId) {
            case 27:
                this.subject = (String) value;
                break;
            case 28:
                this.summary = (String) value;
                break;
            case 29:
                // owner and creator (id 34) share the MemberInfo type and are assigned
                // independently of each other.
                this.owner = (MemberInfo) value;
                break;
            case 30:
                // memberIds and members (id 20) are separate fields, and nothing here keeps the id
                // list and the member list consistent.
                this.memberIds = (List<Long>) value;
                break;
            case 31:
                this.permissions = (Permissions) value;
                break;
            case 32:
                this.cover = (String) value;
                break;
            case 33:
                this.contact = (String) value;
                break;
            case 34:
                this.creator = (MemberInfo) value;
                break;
            case 35:
                this.phone = (String) value;
                break;
            case 36:
                this.updateTime = (Long) value;
                break;
            case 37:
                this.priority = (Integer) value;
                break;
            case 38:
                this.note = (String) value;
                break;
            case 1:
                this.id = (Long) value;
                break;
            case 2:
                this.name = (String) value;
                break;
            case 3:
                this.description = (String) value;
                break;
            case 4:
                this.avatarUrl = (String) value;
                break;
            case 5:
                this.code = (String) value;
                break;
            case 6:
                this.createTime = (Date) value;
                break;
            case 7:
                this.mediaUrl = (String) value;
                break;
            case 8:
                this.remark = (String) value;
                break;
            case 9:
                this.extra = (String) value;
                break;
            case 10:
                this.visible = (Boolean) value;
                break;
            case 11:
                this.count = (Integer) value;
                break;
            case 12:
                this.tags = (List<String>) value;
                break;
            case 13:
                this.enabled = (Boolean) value;
                break;
            case 14:
                this.muted = (Boolean) value;
                break;
            case 15:
                this.source = (String) value;
                break;
            case 16:
                this.level = (Integer) value;
                break;
            case 17:
                this.sign = (String) value;
                break;
            case 18:
                this.color = (String) value;
                break;
            case 19:
                this.location = (String) value;
                break;
            case 20:
                // Unchecked list cast: elements are only checked as MemberInfo when they are read.
                this.members = (List<MemberInfo>) value;
                break;
            case 21:
                this.parentId = (Long) value;
                break;
            case 22:
                this.status = (Integer) value;
                break;
            case 23:
                this.reason = (String) value;
                break;
            case 24:
                this.type = (Integer) value;
                break;
            case 25:
                this.email = (String) value;
                break;
            case 26:
                this.version = (Integer) value;
                break;
            // Unknown ids such as 0 or 39 fall through here and are skipped without error.
            default:
                break;
        }
    }
}
