package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;

/** Rules on conference members. */
public final class ConfMemberUtils {
    private ConfMemberUtils() {
    }

    /** Another member who left, declined or was not reached may be called again. */
    public static boolean canRecall(ConfMember member) {
        if (member == null || member.isSelf()) {
            return false;
        }
        ConfMember.AttendState state = member.getAttendState();
        return state == ConfMember.AttendState.Leaved || state == ConfMember.AttendState.InviteFailed;
    }
}
