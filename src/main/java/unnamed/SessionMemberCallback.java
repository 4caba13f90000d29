/*
 * Frame listener that, on a frame, posts the frame's result to the stored callback through
 * MainThreadCallbacks. It then calls removeMember on the session with the stored member and
 * itself.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.pnf.dex2jar4;

public final class SessionMemberCallback implements FrameListener {

    final ConfResultCallback resultCallback;
    final IConfSession session;
    final ConfMember member;

    public SessionMemberCallback(ConfResultCallback resultCallback, IConfSession session, ConfMember confMember) {
        this.resultCallback = resultCallback;
        this.session = session;
        this.member = confMember;
    }

    @Override
    public final void onFrame(final FrameProvider frame) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        MainThreadCallbacks.postResult(this.resultCallback, frame.getFrame());
        this.session.removeMember(this.member, this);
    }

}
