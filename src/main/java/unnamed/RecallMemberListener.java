/*
 * Older-menu handler that recalls a member: it tracks recall_member and sends a CalleeList request
 * built from the member's uid.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

final class RecallMemberListener implements DialogInterface.OnClickListener {
    final ConfMember member;
    final IConfSession session;
    RecallMemberListener(ConfMember member, IConfSession session) {
        this.member = member;
        this.session = session;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConfTracker.track(ConfMemberOperateDialog.sourcePageSpm, "recall_member", ConfMemberOperateDialog.getMemberTrackArgs(member));
        // The request is sent without a result callback, so its outcome is not reported back here.
        session.sendRequest(new CalleeList(member.getUid()), null);
    }
}
