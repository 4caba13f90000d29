/*
 * User record decoded from MsgPack field by field through decode, together with a converter to the
 * feed layer's SNUserObject. decode maps ids 1 to 17 to the annotated fields and ignores any other
 * id; toSNUserObject then copies a subset of those fields, converting the boxed numbers and flags
 * with explicit fallbacks.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.laiwang.idl.FieldId;

import java.util.List;

public final class CircleUserObject implements MsgPackDecodable {

    @FieldId(value = 1)
    public Long uid;

    @FieldId(value = 2)
    public String nick;

    @FieldId(value = 3)
    public String avatarMediaId;

    @FieldId(value = 4)
    public String title;

    @FieldId(value = 5)
    public String subtitle;

    @FieldId(value = 6)
    public String cardOrgName;

    @FieldId(value = 7)
    public Boolean cardAuthed;

    @FieldId(value = 8)
    public Boolean isAdmin;

    @FieldId(value = 9)
    public String role;

    @FieldId(value = 10)
    public Boolean isFollowed;

    @FieldId(value = 11)
    public Boolean isBlocked;

    @FieldId(value = 12)
    public Boolean isVerified;

    @FieldId(value = 13)
    public List<ContentCenterOrgModel> badges;

    @FieldId(value = 14)
    public Long tag;

    @FieldId(value = 15)
    public Integer type;

    @FieldId(value = 16)
    public String extraInfo;

    @FieldId(value = 17)
    public String secretUid;

    @Override
    public final void decode(int fieldId, Object v) {
        // The same cast rules apply as in the other decoded objects: a null value leaves the field
        // null, and a value of another type throws ClassCastException.
        switch (fieldId) {
            case 1:
                this.uid = (Long) v;
                break;
            case 2:
                this.nick = (String) v;
                break;
            case 3:
                this.avatarMediaId = (String) v;
                break;
            case 4:
                this.title = (String) v;
                break;
            case 5:
                this.subtitle = (String) v;
                break;
            case 6:
                this.cardOrgName = (String) v;
                break;
            case 7:
                this.cardAuthed = (Boolean) v;
                break;
            case 8:
                this.isAdmin = (Boolean) v;
                break;
            case 9:
                this.role = (String) v;
                break;
            case 10:
                this.isFollowed = (Boolean) v;
                break;
            case 11:
                this.isBlocked = (Boolean) v;
                break;
            case 12:
                this.isVerified = (Boolean) v;
                break;
            case 13:
                // The cast is unchecked, so list elements are not checked to be
                // ContentCenterOrgModel until they are read.
                this.badges = (List<ContentCenterOrgModel>) v;
                break;
            case 14:
                this.tag = (Long) v;
                break;
            case 15:
                this.type = (Integer) v;
                break;
            case 16:
                this.extraInfo = (String) v;
                break;
            case 17: {
                this.secretUid = (String) v;
                break;
            }

        }
    }

    /**
     * Returns null for a null user; otherwise copies uid, tag, nick, avatarMediaId, title, type,
     * cardOrgName, cardAuthed and secretUid, so subtitle, isAdmin, role, isFollowed, isBlocked,
     * isVerified, badges and extraInfo are not carried over.
     */
    public static SNUserObject toSNUserObject(CircleUserObject user) {
        if (user == null) {
            return null;
        }

        SNUserObject snUser = new SNUserObject();
        // NumberUtils converts the boxed uid, tag, type and cardAuthed, with 0 or false given as
        // the fallback values.
        snUser.uid = NumberUtils.toLong(user.uid, 0L);
        snUser.tag = NumberUtils.toLong(user.tag, 0L);
        // The string fields are assigned by reference, null included.
        snUser.nick = user.nick;
        snUser.avatarMediaId = user.avatarMediaId;
        snUser.title = user.title;
        snUser.type = NumberUtils.toInt(user.type, 0);
        snUser.cardOrgName = user.cardOrgName;
        snUser.cardAuthed = NumberUtils.toBoolean(user.cardAuthed, false);
        snUser.secretUid = user.secretUid;

        return snUser;
    }
}
