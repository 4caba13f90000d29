package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * One cell of a members grid: the member's profile.
 */
public class MemberItem {
    public UserProfileObject profile;
}
