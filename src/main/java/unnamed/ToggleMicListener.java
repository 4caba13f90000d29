/*
 * Older-menu handler a host uses to mute or unmute another member, matching sheet id 3.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

final class ToggleMicListener implements DialogInterface.OnClickListener {
    final ConfMember member;
    final IConfSession session;
    ToggleMicListener(ConfMember member, IConfSession session) {
        this.member = member;
        this.session = session;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConfTracker.track(ConfMemberOperateDialog.sourcePageSpm, "mute_member", ConfMemberOperateDialog.getMemberTrackArgs(member));
        // The command type is chosen from isMicOpen() when clicked: an open mic sends mute and a
        // closed one sends unMute, targeted at the member's agent.
        session.sendCommand((new ConfCommand(member.isMicOpen() ? ConfCommand.CommandType.mute : ConfCommand.CommandType.unMute)).setTarget(member.getAgent()), null);
    }
}
