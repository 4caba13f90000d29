/*
 * Handles a tap in the member action sheet built by ConfMemberOperateDialog, mapping the tapped
 * row back to its builder by index and dispatching on the builder's numeric id. Each id records a
 * tracking event under the shared sourcePageSpm. It then issues the matching session call: own
 * mic, focus, mute toggle, host transfer, recall or removal.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.List;

final class MemberSheetClickListener implements DialogInterface.OnClickListener {
    final List items;
    final ConfMember member;
    final IConfSession session;

    MemberSheetClickListener(List list, ConfMember member, IConfSession session) {
        this.items = list;
        this.member = member;
        this.session = session;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row index in the same list the sheet was built from, header included, so
        // the two must keep the same order.
        DtActionSheetItemBuilder builder = (DtActionSheetItemBuilder)items.get(which);
        if(builder != null) {
            // Ids are stored as long and narrowed to int for the switch; for ids 1 to 6 this
            // method runs the action without dismissing the dialog itself.
            switch ((int) builder.id) {
                case 1:
                    ConfTracker.track(ConfMemberOperateDialog.sourcePageSpm, "control_mic", ConfMemberOperateDialog.getMemberTrackArgs(member));
                    session.setAutoJoin(!session.isHost());
                    break;
                case 2:
                    ConfTracker.track(ConfMemberOperateDialog.sourcePageSpm, "focus_member", ConfMemberOperateDialog.getMemberTrackArgs(member));
                    session.sendCommand(FocusCommandFactory.create(member.getAgent()), null);
                    break;
                case 3:
                    ConfTracker.track(ConfMemberOperateDialog.sourcePageSpm, "mute_member", ConfMemberOperateDialog.getMemberTrackArgs(member));
                    // Mute or unmute is decided from isMicOpen() at click time, not from the label
                    // that was shown.
                    session.sendCommand((new ConfCommand(member.isMicOpen() ? ConfCommand.CommandType.mute : ConfCommand.CommandType.unMute)).setTarget(member.getAgent()), (ConfResultCallback) null);
                    break;
                case 4:
                    ConfTracker.track(ConfMemberOperateDialog.sourcePageSpm, "set_host", ConfMemberOperateDialog.getMemberTrackArgs(member));
                    session.operateMember(member, null);
                    break;
                case 5:
                    ConfTracker.track(ConfMemberOperateDialog.sourcePageSpm, "recall_member", ConfMemberOperateDialog.getMemberTrackArgs(member));
                    session.sendRequest(new CalleeList(member.getUid()), null);
                    break;
                case 6:
                    ConfTracker.track(ConfMemberOperateDialog.sourcePageSpm, "remove_member", ConfMemberOperateDialog.getMemberTrackArgs(member));
                    session.sendCommand((new ConfCommand(ConfCommand.CommandType.kick)).setTarget(member.getAgent()), null);
                    break;
                // Any other id, such as the cancel row's 7, only dismisses the dialog.
                default:
                    dialog.dismiss();
            }
        }

    }
}
