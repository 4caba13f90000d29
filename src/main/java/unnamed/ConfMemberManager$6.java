/*
 * Predicate accepting non-null members other than the local one, for example to list remote
 * participants through filterMembers.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;

public final class ConfMemberManager$6 implements Predicate {
    final ConfMemberManager manager;

    public ConfMemberManager$6(ConfMemberManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean test(Object obj) {
        ConfMember member = (ConfMember) obj;
        return member != null && !member.isSelf();
    }
}
