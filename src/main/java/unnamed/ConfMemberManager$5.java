/*
 * Predicate accepting non-null conference members whose isHost() is true, usable with the
 * manager's member lookups.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;

public final class ConfMemberManager$5 implements Predicate {
    final ConfMemberManager manager;

    public ConfMemberManager$5(ConfMemberManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean test(Object obj) {
        ConfMember member = (ConfMember) obj;
        return member != null && member.isHost();
    }
}
