/*
 * Older-menu handler that removes a member from the conference, matching sheet id 6.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

final class RemoveMemberListener implements DialogInterface.OnClickListener {
    final ConfMember member;
    final IConfSession session;
    RemoveMemberListener(ConfMember member, IConfSession session) {
        this.member = member;
        this.session = session;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConfTracker.track(ConfMemberOperateDialog.sourcePageSpm, "remove_member", ConfMemberOperateDialog.getMemberTrackArgs(member));
        // Tracks remove_member first, then sends a kick command aimed at the member's agent with
        // no result callback.
        session.sendCommand((new ConfCommand(ConfCommand.CommandType.kick)).setTarget(member.getAgent()), null);
    }
}
