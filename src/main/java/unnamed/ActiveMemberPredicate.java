/*
 * Accepts only a non-null ConfMember whose attend state is Active. Any other non-null argument
 * type throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;

public final class ActiveMemberPredicate implements Predicate {
    @Override
    public boolean test(final Object arg) {
        ConfMember member = (ConfMember) arg;
        return member != null && member.getAttendState() == ConfMember.AttendState.Active;
    }
}
