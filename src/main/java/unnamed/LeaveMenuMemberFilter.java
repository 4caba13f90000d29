package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;

/** The members who still attend (or are being called): with one left, the host can only end the conference. */
public final class LeaveMenuMemberFilter implements Predicate<ConfMember> {
    @Override
    public boolean test(ConfMember member) {
        return member != null && (member.getAttendState() == ConfMember.AttendState.Active
            || member.getAttendState() == ConfMember.AttendState.Inviting);
    }
}
