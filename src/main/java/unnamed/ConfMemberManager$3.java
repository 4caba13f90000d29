/*
 * Predicate matching a non-null member whose session id equals the captured sessionId.
 * TextUtils.equals compares null-safely, so a null sessionId matches members that have none.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;

public final class ConfMemberManager$3 implements Predicate {
    final ConfMemberManager manager;
    final String sessionId;

    public ConfMemberManager$3(ConfMemberManager manager, String sessionId) {
        this.manager = manager;
        this.sessionId = sessionId;
    }

    @Override
    public final boolean test(Object obj) {
        ConfMember member = (ConfMember) obj;
        return member != null && TextUtils.equals(sessionId, member.getSessionId());
    }
}
