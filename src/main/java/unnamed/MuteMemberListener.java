package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * Older-menu handler for one's own mic item. It tracks as mute_member and sets auto-join to the
 * inverse of session.isHost(), like sheet id 1.
 */
final class MuteMemberListener implements DialogInterface.OnClickListener {
    final ConfMember member;
    final IConfSession session;
    MuteMemberListener(ConfMember member, IConfSession session) {
        this.member = member;
        this.session = session;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConfTracker.track(ConfMemberOperateDialog.sourcePageSpm, "mute_member", ConfMemberOperateDialog.getMemberTrackArgs(member));
        session.setAutoJoin(!session.isHost());
    }
}
