package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * One receiver of a message: whether it read it (a read status type value) and its profile.
 */
public class MemberEntry {
    public int readStatus;
    public UserProfileObject profile;
}
