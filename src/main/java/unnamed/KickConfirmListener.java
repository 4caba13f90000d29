/*
 * Runs when the kick item of ConfMemberPanel's member menu is tapped. It logs the row position,
 * reports the confirm click, and asks the panel's presenter to kick the member captured when the
 * menu was built.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.pnf.dex2jar6;

final class KickConfirmListener implements DialogInterface.OnClickListener {
    final ConfMemberPanel outer;
    /**
     * Used only for the log line; the captured member object, not this position, decides who is
     * kicked.
     */
    final int position;
    final TeleVideoMemberObject member;

    KickConfirmListener(ConfMemberPanel outer, int position, TeleVideoMemberObject member) {
        this.outer = outer;
        this.position = position;
        this.member = member;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dex2jar6.mark(dex2jar6.check() ? 1 : 0);
        ConfLogger.info(ConfMemberPanel.TAG, AppStringUtils.concat("Delete member ", String.valueOf(this.position)));
        CallbackProxyFactory.getInstance().ctrlClicked("videoconf_conf_memlist_kickout_confirm_click");
        this.outer.memberPresenter.kickMember(this.member);
    }
}
