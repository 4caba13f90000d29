package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

/** Which member the gallery shows large: the session's focus member. */
public final class FocusManager {
    private final MoziConfSession session;

    private FocusManager(MoziConfSession session) {
        this.session = session;
    }

    /** The focus of a session of the conference engine; null for any other. */
    public static FocusManager of(IConfSession session) {
        return session instanceof MoziConfSession ? new FocusManager((MoziConfSession) session) : null;
    }

    public void focus(ConfMember member) {
        session.memberManager.localMember = member;
    }

    public ConfMember getFocused() {
        return session.getFocusMember();
    }
}
