/*
 * Older-menu handler for transferring host, matching sheet id 4: it tracks set_host, then passes
 * the member to session.operateMember with no result callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

final class SetHostListener implements DialogInterface.OnClickListener {
    final ConfMember member;
    final IConfSession session;
    SetHostListener(ConfMember member, IConfSession session) {
        this.member = member;
        this.session = session;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConfTracker.track(ConfMemberOperateDialog.sourcePageSpm, "set_host", ConfMemberOperateDialog.getMemberTrackArgs(member));
        session.operateMember(member, null);
    }
}
