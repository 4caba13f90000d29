package unnamed;

import android.text.TextUtils;

/**
 * One user as a list of people shows them: profile names, avatar, and the name in the
 * organisation when it is known.
 */
public class UserInfoModel {
    public long uid;
    public String alias;
    public String nick;
    public String avatarMediaId;
    public Boolean isActive;
    public String orgUserName;

    /** The organisation name first, then the alias, then the nick. */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(orgUserName)) {
            return orgUserName;
        }
        return !TextUtils.isEmpty(alias) ? alias : nick;
    }
}
