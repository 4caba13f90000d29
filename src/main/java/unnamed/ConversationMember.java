package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.im.GroupNickObject;

import java.util.Locale;

/**
 * A member of a conversation: the user's profile, the organisation it is listed under (oid), and
 * the name it has in the conversation (its nick there and that nick's sort key). Two members are
 * the same user when their profiles' uids match.
 */
public final class ConversationMember {
    public UserProfileObject profile;
    public long oid;
    public String nick;
    public String nickPinyin;

    /** The member of the profile; none without a profile. */
    public static ConversationMember fromProfile(UserProfileObject profile, boolean withNick) {
        if (profile == null) {
            return null;
        }
        ConversationMember member = new ConversationMember();
        member.profile = profile;
        if (withNick) {
            member.nick = profile.nick;
            member.nickPinyin = profile.nickPinyin;
        }
        return member;
    }

    /**
     * The member of an employee of the organisation: its profile is the given one, else one made of
     * the employee's uid and name; it is named by its name in the organisation.
     */
    public static ConversationMember fromEmployee(long orgId, EmployInfoResult result, UserProfileObject profile, boolean withNick) {
        EmployInfoResult.Employee employee = result == null ? null : result.employee;
        if (employee == null || employee.uid == null) {
            return null;
        }
        if (profile == null) {
            profile = new UserProfileObject();
            profile.uid = employee.uid;
            profile.nick = employee.name;
        }
        ConversationMember member = fromProfile(profile, withNick);
        member.oid = orgId;
        String orgName = !TextUtils.isEmpty(employee.orgUserName) ? employee.orgUserName : employee.name;
        if (!TextUtils.isEmpty(orgName)) {
            member.nick = orgName;
            member.nickPinyin = orgName.toLowerCase(Locale.ROOT);
        }
        return member;
    }

    /** The member's nick in the group; the nick is its own sort key. */
    public void applyGroupNick(GroupNickObject groupNick) {
        if (groupNick != null && !TextUtils.isEmpty(groupNick.getGroupNick())) {
            nick = groupNick.getGroupNick();
            nickPinyin = nick.toLowerCase(Locale.ROOT);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ConversationMember)) {
            return false;
        }
        UserProfileObject otherProfile = ((ConversationMember) other).profile;
        return profile == null ? otherProfile == null : otherProfile != null && profile.uid == otherProfile.uid;
    }

    @Override
    public int hashCode() {
        return profile == null ? 0 : (int) (profile.uid ^ (profile.uid >>> 32));
    }
}
