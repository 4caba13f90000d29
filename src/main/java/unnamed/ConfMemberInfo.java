/*
 * Adapts a conference member to the MemberInfo view of name, avatar and organization, reading the
 * name and avatar from the member's agent when it has one.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alibaba.android.mozisdk.conf.ConfMember;

public final class ConfMemberInfo implements MemberInfo {
    private ConfMember member;

    public ConfMemberInfo(@NonNull ConfMember member) {
        this.member = member;
    }

    @Override
    public String getName() {
        // A member without an agent gets an empty name rather than null.
        return member.getAgent() == null ? "" : member.getAgent().userNick;
    }

    @Override
    public String getAvatarUrl() {
        return member.getAgent() != null && member.getAgent().isPstnUser() ? "@lALPDeC2utpiUw7MyMzI" : "@lALPBY0V4rMw70HMyMzI";
    }

    @Override
    public String getOrgName() {
        return "";
    }
}
