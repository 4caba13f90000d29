/*
 * Adapts a user profile to MemberInfo, returning its nickname, avatar media id and organization
 * name as they are.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

public final class UserProfileMember implements MemberInfo {
    private UserProfileObject profile;

    public UserProfileMember(@NonNull UserProfileObject profile) {
        this.profile = profile;
    }

    @Override
    public String getName() {
        return profile.nick;
    }

    @Override
    public String getAvatarUrl() {
        return profile.avatarMediaId;
    }

    @Override
    public String getOrgName() {
        // A profile without organization info yields null, unlike the empty string ConfMemberInfo
        // returns.
        return profile.orgInfo == null ? null : profile.orgInfo.orgName;
    }

}
